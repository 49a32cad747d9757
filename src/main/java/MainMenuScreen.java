/*
 * Runs the home menu: it draws seven fixed entries in a clipped, scrolling band under the logo,
 * moves a wrapping highlight with the up and down keys, and eases the view toward that row once
 * per frame. The clip height in visibleHeight is worked out in paint and then used by handleInput
 * to limit the scroll target, so the limit is only right after at least one paint. activateItem
 * turns the chosen row into a network request, another screen, or the message screen.
 */
import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends BaseScreen
{
	private int selectedIndex;
	private int itemCount;
	private String[] menuItems;
	private int scrollOffset;
	private int scrollPos;
	private int scrollVelocity;
	private int scrollDelta;
	private int visibleHeight;
	
	public MainMenuScreen() {
		this.selectedIndex = 0;
		this.itemCount = 7;
		this.menuItems = new String[] { "CH\u01a0I NGAY", "\u0110\u1ebeN KHU V\u1ef0C", "B\u1ea0N B\u00c8", "TH\u00c0NH T\u00cdCH", "TIN NH\u1eaeN", "N\u1ea0P TI\u1ec0N", "C\u1ea4U H\u00ccNH" };
		BaseScreen.screenWidth = GameCanvas.screenWidth;
		BaseScreen.screenHeight = GameCanvas.screenHeight;
		// The left and centre commands share one action, so either soft key activates the
		// highlighted row; the right key quits.
		final ActivateItemAction action = new ActivateItemAction(this);
		this.leftCommand = new MenuOption("Ch\u1ecdn", action);
		this.centerCommand = new MenuOption("", action);
		this.rightCommand = new MenuOption("Tho\u00e1t", new QuitGameAction());
	}
	
	public final void update() {
		// ease the scroll position toward the target offset
		if (this.scrollPos != this.scrollOffset) {
			// The gap is scaled by 4 and added to a velocity kept in sixteenths, so each frame
			// moves about a quarter of the gap. With a target of 40 from 0, the velocity is 160
			// and the view moves 10; next frame the delta is 120, the view moves 7 and 8 stays
			// over.
			this.scrollDelta = this.scrollOffset - this.scrollPos << 2;
			this.scrollVelocity += this.scrollDelta;
			this.scrollPos += this.scrollVelocity >> 4;
			// Only the fractional remainder below 16 carries into the next frame; the whole steps
			// have already been applied.
			this.scrollVelocity &= 0xF;
		}
		SkyDecor.moveClouds();
		super.update();
	}
	
	protected final void activateItem() {
		// The network rows put up a cancelable wait dialog; ServerLink handlers such as showZones
		// and showFriends clear it with clearDialog.
		switch (this.selectedIndex) {
		case 0: {
			final MessageSender messageSender = MessageSender.getInstance();
			final NetMessage netMessage = new NetMessage(28);
			messageSender.connection.send(netMessage);
			netMessage.close();
			GameCanvas.showCancelable("Xin ch\u1edd..");
			break;
		}
		case 1: {
			MessageSender.getInstance().requestZones();
			GameCanvas.showCancelable("Xin ch\u1edd..");
			break;
		}
		case 2: {
			MessageSender.getInstance().requestFriends();
			GameCanvas.showCancelable("Xin ch\u1edd..");
			break;
		}
		case 3: {
			MessageSender.getInstance().requestRecord(TerrainMidlet.playerInfo.id);
			GameCanvas.showCancelable("Xin ch\u1edd..");
			break;
		}
		case 4: {
			GameCanvas.messageScreen.open(this);
			break;
		}
		case 5: {
			final MessageSender messageSender = MessageSender.getInstance();
			final NetMessage netMessage = new NetMessage(44);
			messageSender.connection.send(netMessage);
			GameCanvas.showCancelable("Xin ch\u1edd..");
			break;
		}
		case 6: {
			GameCanvas.settingsScreen.activate();
			break;
		}
		}
	}
	
	public final void paint(final Graphics g) {
		BaseScreen.clearBackground(g);
		TextRenderer.smallFont.drawText(g, "1.0 beta", GameCanvas.screenWidth - 2, 2, 1);
		SkyDecor.drawSky(g);
		for (int x = 0; x <= GameCanvas.screenWidth; x += 32) {
			g.drawImage(RoomScreen.menuBackground, x, GameCanvas.screenHeight - 62, 0);
		}
		g.drawImage(LoginScreen.logoImage, GameCanvas.halfWidth, GameCanvas.halfHeight - 60, 3);
		final int listY = (BaseScreen.screenHeight >> 1) - 10;
		// Rounded down to whole 20-pixel rows: a half height of 80 gives 60, room for three rows.
		this.visibleHeight = (GameCanvas.halfHeight - 20) / 20 * 20;
		// The clip is set before the translate, so it stays in screen space while rows and
		// highlight shift up by scrollPos.
		g.setClip(0, listY, GameCanvas.screenWidth, this.visibleHeight);
		g.translate(0, -this.scrollPos);
		g.setColor(16765440);
		g.fillRect(0, listY + this.selectedIndex * 20, BaseScreen.screenWidth, 22);
		for (int i = 0; i < this.itemCount; ++i) {
			TextRenderer.normalFont.drawText(g, this.menuItems[i], BaseScreen.screenWidth >> 1, listY + i * 20, 2);
		}
		super.paint(g);
	}
	
	public final void handleInput() {
		boolean selectionChanged = false;
		// The keyUp flag consumes the press, so holding a key moves the highlight only once;
		// moving past either end wraps around.
		if (BaseScreen.keyDown[0] && !BaseScreen.keyUp[0]) {
			BaseScreen.keyUp[0] = true;
			selectionChanged = true;
			--this.selectedIndex;
			if (this.selectedIndex < 0) {
				this.selectedIndex = this.itemCount - 1;
			}
		}
		else if (BaseScreen.keyDown[1] && !BaseScreen.keyUp[1]) {
			selectionChanged = true;
			BaseScreen.keyUp[1] = true;
			++this.selectedIndex;
			if (this.selectedIndex == this.itemCount) {
				this.selectedIndex = 0;
			}
		}
		if (selectionChanged) {
			this.scrollOffset = this.selectedIndex * 20;
			// Keeps the last page full: with 7 rows (140) and a visibleHeight of 60 the largest
			// offset is 80, so row 5 (100) is clamped to 80. The floor at 0 covers lists shorter
			// than the band.
			if (this.scrollOffset > this.itemCount * 20 - this.visibleHeight) {
				this.scrollOffset = this.itemCount * 20 - this.visibleHeight;
			}
			if (this.scrollOffset < 0) {
				this.scrollOffset = 0;
			}
		}
		super.handleInput();
	}
}
