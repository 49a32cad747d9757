/*
 * Shows the battles of one area as a scrollable list and lets the player join, refresh or leave.
 * setBattles installs the list and works out how far it can scroll. handleInput moves a selection
 * that wraps at both ends and picks a scroll target, update eases scrollOffset toward that target
 * once per frame, and paint draws the header and the rows in view. confirm joins the selected
 * battle, asking for a password first when it has one. The static helpers request a fresh battle
 * list or the zone list, and each request shows a cancelable wait message.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleListScreen extends BaseScreen {
	private static Image boardImage;
	private int itemHeight;
	/**
	 * Holds BattleInfo entries; confirm and drawBattles read it by index, so selectedIndex must
	 * stay inside its bounds.
	 */
	Vector battles;
	private int selectedIndex;
	private int targetScroll;
	private int scrollOffset;
	/**
	 * Carries the sub-pixel remainder of the scroll easing between frames, in sixteenths of a
	 * pixel.
	 */
	private int scrollVelocity;
	private int scrollDelta;
	/**
	 * Largest allowed scrollOffset, recomputed by setBattles and never negative.
	 */
	private int maxScroll;
	/**
	 * Shown in the title and sent with join and refresh requests.
	 */
	public byte areaId;

	public BattleListScreen() {
	this.itemHeight = GameCanvas.screenWidth / 55;
	this.centerCommand = new MenuOption("Tham gia", new JoinBattleAction(this));
	this.leftCommand = new MenuOption("Cập nhật", new RefreshBattlesAction(this));
	this.rightCommand = new MenuOption("Đóng", new CloseBattleListAction(this));
}

/**
 * A battle with a password opens the message dialog, which hands the battle to PasswordJoinAction;
 * any other battle is joined at once with an empty password.
 */
protected final void confirm() {
	final BattleInfo battle;
	if ((battle = (BattleInfo) this.battles.elementAt(this.selectedIndex)).hasPassword) {
		GameCanvas.messageDialog.show("Mật khầu:",
				new PasswordJoinAction(this, battle), new CancelJoinAction(this), 0);
		GameCanvas.currentDialog = GameCanvas.messageDialog;
	} else {
		MessageSender.getInstance().joinBattle(this.areaId,
				battle.id, "");
		GameCanvas.showCancelable("Xin chờ..");
	}
}

public final void paint(final Graphics graphics) {
	graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	clearBackground(graphics);
	SkyDecor.drawSky(graphics);
	// Tiles the 32-pixel-wide menu background image along a strip 62 pixels above the bottom edge.
	for (int i = 0; i <= GameCanvas.screenWidth; i += 32) {
		graphics.drawImage(RoomScreen.menuBackground, i, GameCanvas.screenHeight - 62, 0);
	}
	TextRenderer.titleFont.drawText(graphics, "KHU VỰC X" + this.areaId, 10, 3, 0);
	graphics.setColor(1407674);
	graphics.fillRect(0, 25, GameCanvas.screenWidth, lineHeight);
	TextRenderer.titleFont.drawText(graphics, "Trận chiến", 10, 28, 0);
	this.drawBattles(graphics);
	super.paint(graphics);
}

private void drawBattles(final Graphics graphics) {
	// Moves the origin below the header bar, which starts at y 25 and is one lineHeight tall, so
	// rows are laid out from 0.
	graphics.translate(0, this.lineHeight + 25);
	graphics.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 23 - this.lineHeight);
	// Shifts the drawing by the scroll amount, so rowY can stay in list coordinates.
	graphics.translate(0, -this.scrollOffset);
	// Starts one row above zero so the increment inside the loop puts the first row at 0.
	int rowY = -this.lineHeight;
	for (int i = 0; i < this.battles.size(); ++i) {
		// Only rows between one line above the scroll position and one screen below it are drawn;
		// the rest are skipped but still advance rowY.
		if ((rowY += this.lineHeight) >= this.scrollOffset - this.lineHeight && rowY <= this.scrollOffset + GameCanvas.screenHeight) {
			if (i == this.selectedIndex) {
				graphics.setColor(16765440);
				graphics.fillRect(0, rowY, GameCanvas.screenWidth, this.lineHeight);
			}
			final BattleInfo battle = (BattleInfo) this.battles.elementAt(i);
			String s = "Trận chiến "+battle.id;
			// An empty name falls back to a label built from the battle id.
			if (!battle.name.equals("")) {
				s = battle.name;
			}
			graphics.drawImage(BattleListScreen.boardImage, 10, rowY + 2, 0);
			TextRenderer.normalFont.drawText(graphics, s, 30, rowY + 2, 0);
			TextRenderer.normalFont.drawText(graphics, String.valueOf(battle.playerCount) + "/" + battle.maxPlayers, GameCanvas.screenWidth - 3, rowY + 2, 1);
			TextRenderer.normalFont.drawText(graphics, String.valueOf(battle.bet) + "~", GameCanvas.screenWidth - 30, rowY + 2, 1);
		}
	}
}

public final void handleInput() {
	super.handleInput();
	boolean moved = false;
	if (BaseScreen.keyDown[1]) {
		BaseScreen.keyDown[1] = false;
		++this.selectedIndex;
		if (this.selectedIndex >= this.battles.size()) {
			this.selectedIndex = 0;
		}
		moved = true;
	} else if (BaseScreen.keyDown[0]) {
		BaseScreen.keyDown[0] = false;
		--this.selectedIndex;
		if (this.selectedIndex < 0) {
			this.selectedIndex = this.battles.size() - 1;
		}
		moved = true;
	}
	if (moved) {
		// Aims to keep the selected row roughly two lines above mid-screen; with lineHeight 20,
		// halfHeight 160 and index 10 the target is 200 - 120 = 80, before clamping to
		// 0..maxScroll.
		this.targetScroll = this.selectedIndex * this.lineHeight - (GameCanvas.halfHeight - 2 * this.lineHeight);
		if (this.targetScroll < 0) {
			this.targetScroll = 0;
		}
		if (this.targetScroll > this.maxScroll) {
			this.targetScroll = this.maxScroll;
		}
		// When the selection wraps to the first or last entry, the scroll jumps straight there
		// instead of easing across the whole list.
		if (this.selectedIndex == this.battles.size() - 1 || this.selectedIndex == 0) {
			this.scrollOffset = this.targetScroll;
		}
	}
}

public final void setBattles(final Vector battles) {
	this.battles = battles;
	// Content height minus the visible area, taken as the screen less four lines; 20 battles at
	// lineHeight 20 on a 320-pixel screen give 400 - 240 = 160.
	this.maxScroll = this.battles.size() * this.lineHeight - (GameCanvas.screenHeight - (this.lineHeight << 2));
	if (this.maxScroll < 0) {
		this.maxScroll = 0;
	}
	// A shorter new list could leave the old index out of range, so the selection goes back to the
	// top.
	if (this.selectedIndex >= this.battles.size()) {
		this.selectedIndex = 0;
	}
}

public final void update() {
	SkyDecor.moveClouds();
	if (this.scrollOffset != this.targetScroll) {
		// Adds a quarter of the gap, in sixteenths, to the velocity and moves by its whole pixels.
		// From 0 toward 40 this moves 10 pixels, then 120 >> 4 = 7 with 8 sixteenths kept by the
		// mask.
		this.scrollDelta = this.targetScroll - this.scrollOffset << 2;
		this.scrollVelocity += this.scrollDelta;
		this.scrollOffset += this.scrollVelocity >> 4;
		this.scrollVelocity &= 0xF;
	}
}

/**
 * Static helpers that take the screen explicitly; this one asks for the battles of the screen's
 * area again.
 */
static void refreshBattles(final BattleListScreen screen) {
	MessageSender.getInstance().requestBattles(screen.areaId);
	GameCanvas.showCancelable("Xin chờ..");
}

/**
 * Asks for the zone list, leaving this area.
 */
static void closeBattleList(final BattleListScreen screen) {
	MessageSender.getInstance().requestZones();
	GameCanvas.showCancelable("Xin chờ..");
}

static {
	// The row icon is loaded once and shared by every instance.
	BattleListScreen.boardImage = MathUtil.loadImage("/gui/board.png");
}
}
