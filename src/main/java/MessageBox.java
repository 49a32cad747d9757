/*
 * Dialog that shows wrapped text above the bottom of the screen and holds up to three soft-key
 * options. setup must run before paint, because paint reads the wrapped lines.
 */
import javax.microedition.lcdui.Graphics;

// A message box with up to three soft-key choices (MessageDialog without the input line).
public final class MessageBox extends Dialog {
    private String[] lines;

    public final void setup(String text, MenuOption left, MenuOption center, MenuOption right) {
        this.lines = TextRenderer.normalFont.wrapText(text, GameCanvas.screenWidth - 40);
        this.leftButton = left;
        this.centerButton = center;
        this.rightButton = right;
    }

    public final void paint(Graphics graphics) {
        BaseScreen.drawPopupBox(graphics);
        // The start y moves up by half the line count in font heights. Example: a 320-pixel screen
        // with 4 lines of height 16 gives y = 320 - 85 - 32 = 203.
        int y = GameCanvas.screenHeight - 35 - 50 - (lines.length >> 1) * TextRenderer.normalFont.getHeight();
        for (int i = 0; i < this.lines.length; i++) {
            TextRenderer.normalFont.drawText(graphics, this.lines[i], GameCanvas.halfWidth, y, 2);
            y += TextRenderer.normalFont.getHeight();
        }
        // The base dialog's painting runs after the text.
        super.paint(graphics);
    }
}
