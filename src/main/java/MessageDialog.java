/*
 * A text-input dialog. show clears the chat box, sets its length limit, wraps the prompt to the
 * screen width minus 40 and binds Close and OK to the given actions. paint draws the popup, the
 * centred prompt lines, the input box and then the base buttons. Key presses and updates reach the
 * box before the base dialog.
 */
import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends Dialog
{
	private String[] lines;
	public ChatBox panel = new ChatBox();
	private Action confirmAction;
	private Action closeAction;

	public MessageDialog() {
		this.panel.x = 16;
		// The input box sits one line height plus 44 px above the bottom edge, with 16 px margins
		// on each side.
		this.panel.y = 
				(GameCanvas.screenHeight - BaseScreen.lineHeight - 44);
		this.panel.width = (GameCanvas.screenWidth - 32);
		this.panel.height = (BaseScreen.lineHeight + 2);
		this.panel.focused = true;
		// The right soft button is the box's own command.
		this.rightButton = this.panel.command;
	}

	public final void show(String text, Action confirmAction, Action closeAction, int maxLength) {
		this.panel.setText("");  
		this.panel.setInputMode( maxLength );
        this.lines = TextRenderer.normalFont
				.wrapText( text, GameCanvas.screenWidth - 40 ); 
        this.confirmAction = confirmAction;
        this.closeAction = closeAction;
        this.leftButton = new MenuOption("Đóng",  this.closeAction );
        this.centerButton = new MenuOption("OK", this.confirmAction  );
	}

	public final void paint(Graphics graphics)
	{
		BaseScreen.drawPopupBox(graphics);

		// Lines are laid out from about screenHeight - 85, moved up by half the line count times
		// the font height, so the block is centred around that point.
		int y = GameCanvas.screenHeight - 35 - 
				50 - 
				(lines.length >> 1) * TextRenderer.normalFont.getHeight();

		for (int i = 0; i < this.lines.length; i++) {
			TextRenderer.normalFont.drawText(graphics, this.lines[i], GameCanvas.halfWidth, 
					y, 2);
			y += TextRenderer.normalFont.getHeight();
		}
		this.panel.paint(graphics);
		super.paint(graphics);
		
	}
	//! Xử lí input
	public final void onKeyPressed(int keyCode) {
		this.panel.onKeyPress(keyCode);
		super.onKeyPressed(keyCode);
	}
    
	public final void update() {
		this.panel.update();
		  super.update();
	}
}
