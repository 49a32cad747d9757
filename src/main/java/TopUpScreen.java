/*
 * Lists SMS top-up plans, lets the player pick one, and sends it as a text message. setItems must
 * run before paint or handleInput, since it supplies the list and resets the selection and scroll
 * limit. handleInput moves the selection with wraparound and sets a scroll target, update eases
 * the offset toward it, and paint draws 20-pixel rows shifted by that offset.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TopUpScreen extends BaseScreen {

	private Vector items;
	private int selected;
	private int scrollTarget;
	private int scrollOffset;
	private int scrollVelocity;
	private int scrollAccel;
	private int maxScroll;

	private int slideX;

	private static Image coinImage;

	static {
		try {
			coinImage = Image.createImage("/coin.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public TopUpScreen() {
		TopUpAction action = new TopUpAction(this);
		leftCommand = new MenuOption("Nạp tiền", action);
		centerCommand = new MenuOption("", action);
		rightCommand = new MenuOption("Đóng", new CloseTopUpAction(this));
	}

	protected final void sendTopUp() {
		SmsPlan plan = (SmsPlan) items.elementAt(selected);
		GameCanvas.showCancelable("Đang gửi tin nạp tiền..");
		// The body is the plan code then the player name, e.g. code 5 and name AB give "5AB".
		TerrainMidlet.runAsync(new StringBuffer(String.valueOf(plan.code)).append(TerrainMidlet.playerInfo.name).toString(), new StringBuffer("sms://").append(plan.number).toString(), new TopupSuccessAction(this), new TopupFailAction(this));
	}

	public final void paint(Graphics graphics) {
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		clearBackground(graphics);
		SkyDecor.drawSky(graphics);
		for (int i = 0; i <= GameCanvas.screenWidth; i += 32) {
			graphics.drawImage(RoomScreen.menuBackground, i, GameCanvas.screenHeight - 62, 0);
		}
		graphics.translate(slideX, 0);
		TextRenderer.titleFont.drawText(graphics, "NẠP TIỀN", 10, 3, 0);
		graphics.setColor(0x157aba);
		graphics.fillRect(0, 25, GameCanvas.screenWidth, lineHeight);
		TextRenderer.smallFont.drawText(graphics, "Hình thức nạp:", 10, 28, 0);
		Graphics g = graphics;
		TopUpScreen screen = this;
		g.translate(0, lineHeight + 25);
		g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 28 - lineHeight);
		g.translate(0, -screen.scrollOffset);
		int y = 0;
		for (int i = 0; i < screen.items.size(); i++) {
			if (i == screen.selected) {
				g.setColor(0xffd200);
				g.fillRect(0, y, GameCanvas.screenWidth, 20);
			}
			SmsPlan plan = (SmsPlan) screen.items.elementAt(i);
			g.drawImage(coinImage, 10, y + 2, 0);
			TextRenderer.normalFont.drawText(g, plan.label, 40, y + 4, 0);
			y += 20;
		}
		super.paint(graphics);
	}

	public final void handleInput() {
		boolean changed = false;
		if (keyDown[1]) {
			clearKeys();
			selected++;
			if (selected == items.size())
				selected = 0;
			changed = true;
		} else if (keyDown[0]) {
			clearKeys();
			selected--;
			if (selected < 0)
				selected = items.size() - 1;
			changed = true;
		}
		if (changed) {
			// Aims to keep the selection halfHeight minus 40 pixels below the list top: halfHeight
			// 120 and row 6 give 120 minus 80, a target of 40.
			scrollTarget = selected * 20 - (GameCanvas.halfHeight - 40);
			if (scrollTarget < 0)
				scrollTarget = 0;
			if (scrollTarget > maxScroll)
				scrollTarget = maxScroll;
			// At either end the offset jumps to the target, so a wraparound does not animate
			// across the whole list.
			if (selected >= items.size() - 1 || selected == 0)
				scrollOffset = scrollTarget;
		}
		super.handleInput();
	}

	public final void update() {
		if (slideX != 0)
			slideX += -slideX >> 1;
		if (slideX == -1)
			slideX = 0;
		TopUpScreen screen = this;
		// ease the scroll offset toward the target in fixed-point steps
		if (scrollOffset != screen.scrollTarget) {
			// Gap 40 gives 160 sixteenths, a step of 10, so each frame covers about a quarter of
			// the gap; the masked low bits carry the fraction.
			screen.scrollAccel = screen.scrollTarget - screen.scrollOffset << 2;
			screen.scrollVelocity += screen.scrollAccel;
			screen.scrollOffset += screen.scrollVelocity >> 4;
			screen.scrollVelocity &= 0xf;
		}
	}

	public final void setItems(Vector items) {
		this.items = items;
		selected = 0;
		scrollTarget = 0;
		scrollOffset = 0;
		// Short lists give zero, so they never scroll.
		maxScroll = items.size() * 20 - (GameCanvas.halfHeight - 40);
		if (maxScroll < 0)
			maxScroll = 0;
	}
}
