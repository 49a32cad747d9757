/*
 * Models one soldier on the battle map: position, facing, aim angle, HP, item slots and animation
 * frame. update runs each tick, advances the death and other animations, walks remote soldiers
 * toward targetX and drops any moving soldier under gravity, checking the ground one pixel at a
 * time. handleInput lets the local controllable soldier aim, walk, charge a shot and open item
 * selection. fire, sendFire and setItemUse send network messages and set the static actionLocked
 * flag, which freezes update and handleInput for every soldier. applyNetState, or setItemUse with
 * true, clears that flag again. draw renders the sprites, markers, item effects, HP bar and
 * floating damage text.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Soldier {
	/**
	 * Chosen from the parity of playerId in the full constructor; it picks which body sprite sheet
	 * is used.
	 */
	boolean greenTeam;
	private static Image[] playerImages;
	private static Image[] gunImages;
	private SpriteSheet bodySprite;
	private SpriteSheet gunSprite;
	private static Image balloonImage;
	private static Image crosshairImage;
	int posX;
	int posY;
	public static int spriteWidth;
	public static int spriteHeight;
	boolean moving;
	public int selectedItem;
	/**
	 * Item slot highlighted while state is 9; slot 3 holds no item and is drawn apart from slots 0
	 * to 2.
	 */
	private int activeSlot;
	/**
	 * Frames left in the item-use animation, counted down in update; -1 means no animation is
	 * running.
	 */
	private int useTimer;
	public int shotCharge;
	public int moveCount;
	public int stepCount;
	/**
	 * Item ids per slot; -1 marks a slot that has been used.
	 */
	public int[] itemSlots;
	private static SpriteSheet effectSprite;
	int playerId;
	private byte weaponType;
	/**
	 * Shared by all soldiers: while set, update and handleInput return at once, so nothing moves
	 * until a network reply path clears it.
	 */
	public static boolean actionLocked;
	/**
	 * Frames the fire key has been held; it is sent as the shot strength and capped by maxCharge.
	 */
	byte chargeTicks;
	private int maxCharge;
	private int shotPower;
	/**
	 * Aim angle in degrees. Facing right it stays within -45..89, facing left within 91..225.
	 */
	int angle;
	/**
	 * Grows while an aim key is held, so aiming speeds up; it is reset to 1 when no aim key is
	 * pressed.
	 */
	private int angleStep;
	/**
	 * Crosshair offset from the soldier, recomputed every update from angle and shotPower.
	 */
	private int offsetX;
	private int offsetY;
	int frame;
	private int frameTick;
	int facing;
	public byte state;
	boolean controllable;
	/**
	 * Makes sure the falling-death message is sent at most once.
	 */
	private boolean deathSent;
	int hp;
	private int maxHp;
	private String chatText;
	private byte attackStyle;
	private byte powerLevel;
	private boolean remote;
	/**
	 * X last reported to the server, so a walk that ends where it began sends nothing.
	 */
	short lastSentX;
	String nickname;
	private int velocity;
	private int acceleration;
	/**
	 * Walking target for remote soldiers; update steps toward it one pixel per tick.
	 */
	int targetX;
	/**
	 * Reused during falling as the Y the current step aims for.
	 */
	int pathX;
	/**
	 * Resting Y after landing. Remote soldiers snap to it once they reach targetX.
	 */
	public int pathY;
	private int deltaX;
	private int deltaY;
	private int stepX;
	private int altStepY;
	private int stepY;
	private int barWidth;
	private boolean showingDamage;
	private int damageAmount;
	private int damageTimer;

	public Soldier() {
		this.selectedItem = -1;
		this.activeSlot = 0;
		this.shotCharge = 0;
		this.moveCount = 0;
		this.stepCount = 0;
		this.weaponType = 0;
		this.chargeTicks = 0;
		this.maxCharge = 30;
		this.shotPower = 30;
		this.angle = 0;
		this.angleStep = 0;
		this.frame = 8;
		this.frameTick = 0;
		this.facing = 2;
		this.state = 0;
		this.controllable = false;
		this.deathSent = false;
		this.hp = 100;
		this.maxHp = 100;
		this.attackStyle = 0;
		this.velocity = 0;
		this.acceleration = 1;
		this.showingDamage = false;
		this.damageAmount = 0;
	}

	public Soldier(int index, int playerId, int posX, int posY, boolean remote, int facing, byte weaponType) {
		this.selectedItem = -1;
		this.activeSlot = 0;
		this.shotCharge = 0;
		this.moveCount = 0;
		this.stepCount = 0;
		this.weaponType = 0;
		this.chargeTicks = 0;
		this.maxCharge = 30;
		this.shotPower = 30;
		this.angle = 0;
		this.angleStep = 0;
		this.frame = 8;
		this.frameTick = 0;
		this.facing = 2;
		this.state = 0;
		this.controllable = false;
		this.deathSent = false;
		this.hp = 100;
		this.maxHp = 100;
		this.attackStyle = 0;
		this.velocity = 0;
		this.acceleration = 1;
		this.showingDamage = false;
		this.damageAmount = 0;
		this.playerId = playerId;
		this.remote = remote;
		this.facing = facing;
		this.weaponType = weaponType;
		this.setAttackStyle(weaponType);
		actionLocked = false;
		// Facing 2 is right and aims along 0 degrees; any other facing starts at 180.
		this.angle = this.facing == 2 ? 0 : 180;
		this.greenTeam = (this.playerId % 2 == 0);
		if (this.greenTeam) {
			this.bodySprite = new SpriteSheet(playerImages[0], 24, 24);
		} else {
			this.bodySprite = new SpriteSheet(playerImages[1], 24, 24);
		}
		// Only weapon types 0 to 2 get a gun sprite.
		if (this.weaponType == 0) {
			this.gunSprite = new SpriteSheet(gunImages[0], 24, 24);
		} else if (this.weaponType == 1) {
			this.gunSprite = new SpriteSheet(gunImages[1], 24, 24);
		} else if (this.weaponType == 2) {
			this.gunSprite = new SpriteSheet(gunImages[2], 24, 24);
		}
		this.moving = true;
		this.posX = posX;
		this.posY = posY;
		this.targetX = this.posX;
		this.pathX = (this.pathY = this.posY);
		this.lastSentX = (short) this.posX;
		this.selectedItem = -1;
		// -1 means no item animation is running yet.
		this.useTimer = -1;
		this.shotCharge = 0;
		this.moveCount = 0;
		this.stepCount = 0;
		this.activeSlot = 0;
		this.itemSlots = new int[3];
		this.hp = this.maxHp;
	}

	public final void setItemSlots(final byte slot0, final byte slot1, final byte slot2) {
		this.itemSlots[0] = slot0;
		this.itemSlots[1] = slot1;
		this.itemSlots[2] = slot2;
	}

	/**
	 * Fills the three slots with item ids 0, 1 and 2.
	 */
	public final void resetItemSlots() {
		this.itemSlots[0] = 0;
		this.itemSlots[1] = 1;
		this.itemSlots[2] = 2;
	}

	public final void update() {
		if (Soldier.actionLocked) {
			return;
		}
		// When the item-use animation ends, item 0 is cleared here; other items stay selected
		// until fire uses them.
		if (this.useTimer > -1) {
			--this.useTimer;
			if (this.useTimer == -1 && this.selectedItem == 0) {
				this.selectedItem = -1;
			}
		}
		switch (this.state) {
			case 5: {
				// The death animation cycles frames 15 and 16, one step every third tick.
				++this.frameTick;
				if (this.frameTick > 2) {
					++this.frame;
					if (this.frame < 15 || this.frame >= 17) {
						this.frame = 15;
					}
					this.frameTick = 0;
				}
				BattleScreen.particles.entities.size();
				break;
			}
			case 7: {
				++this.frameTick;
				if (this.frameTick > 2) {
					++this.frame;
					// State 7 cycles frames 12 to 14 at the same rate.
					if (this.frame < 12 || this.frame >= 15) {
						this.frame = 12;
					}
					this.frameTick = 0;
				}
				break;
			}
		}
		// The >> 10 divides by 1024, so a trig result of 1024 puts the crosshair 30 pixels out at
		// the default shotPower of 30.
		this.offsetX = this.shotPower * MathUtil.cos(this.angle) >> 10;
		this.offsetY = this.shotPower * MathUtil.sin(this.angle) >> 10;
		// A remote soldier takes one step per tick toward targetX, and only after it has settled
		// from the previous step.
		if (this.remote) {
			if (this.targetX < this.posX && !this.moving && this.targetX != this.posX) {
				this.moveLeft();
			} else if (this.targetX > this.posX && !this.moving && this.targetX != this.posX) {
				this.moveRight();
			}
			if (this.targetX == this.posX && !this.moving) {
				this.posY = this.pathY;
			}
		}
		// Only soldiers still marked as moving and above limitY fall; a landed soldier skips the
		// rest of update.
		if (this.posY >= BattleScreen.limitY || !this.moving) {
			return;
		}
		// fall: walk down pixel by pixel until the ground is hit
		this.velocity += this.acceleration;
		// The fall distance for this tick is the velocity, which grows by acceleration each tick.
		// At velocity 3 the loop checks up to 4 positions, moving down one pixel before each
		// position after the first.
		this.pathX = this.posY + this.velocity;
		this.deltaX = this.pathX - this.posY;
		this.stepY = 0;
		this.altStepY = 0;
		this.stepX = 0;
		this.deltaY = 0;
		if (this.deltaX < 0) {
			this.stepX = -1;
		} else if (this.deltaX > 0) {
			this.stepX = 1;
		}
		int steps = 0;
		int abs = Math.abs(this.deltaX);
		if (steps <= abs) {
			steps = Math.abs(this.deltaX);
			abs = 0;
			if (this.deltaX < 0) {
				this.stepY = -1;
			} else if (this.deltaX > 0) {
				this.stepY = 1;
			}
			this.altStepY = 0;
		}
		// The error term starts at steps/2; abs is 0 after the block above, so the first branch
		// below is taken only when steps is 0. Both step values share the sign of the fall, so
		// either branch moves one pixel the same way.
		int error = steps >> 1;
		int i = 0;
		while (i <= steps) {
			// Landing on a solid pixel stops the fall and records the resting Y.
			if (TileMap.isBlocked(this.posX, this.posY)) {
				this.velocity = 0;
				this.moving = false;
				this.pathY = this.posY;
				// Only the player's own soldier reports its landing, and not while walking, since
				// the walk itself reports on release.
				if (this.playerId == BattleScreen.selected
						&& this.state != 1) {
					MessageSender.getInstance().sendPositionUpdate((short) this.posX, (short) this.posY);
					return;
				}
				return;
			} else {
				if ((error += abs) >= steps) {
					error -= steps;
					this.posX = this.posX;
					this.posY += this.stepX;
				} else {
					this.posX = this.posX;
					this.posY += this.stepY;
				}
				++i;
			}
		}
		// Falling past limitY kills the soldier and parks it at Y 2000, off the map.
		if (this.posY >= BattleScreen.limitY) {
			this.moving = false;
			this.pathY = 2000;
			this.posY = 2000;
			// Message 60 is sent once, and only while the army's lastIndex is the selected player.
			if (this.state != 5 && BattleScreen.army.lastIndex == BattleScreen.selected && !this.deathSent) {
				final MessageSender instance = MessageSender.getInstance();
				final NetMessage netMessage = new NetMessage(60);
				instance.connection.send(netMessage);
				netMessage.close();
				System.out.println("YEU CAU DUOC CHET");
				this.deathSent = true;
			}
			this.state = 5;
			this.hp = 0;
			this.frame = 16;
		}
	}

	public final void handleInput() {
		if (Soldier.actionLocked) {
			return;
		}
		// Only the local, controllable and living soldier reacts to keys.
		if (!this.remote && this.controllable && this.state != 5) {
			// Cancelling item selection is checked before entering it further down, and consumes
			// the key, so one press cannot toggle state 9 off and back on in a single call.
			if (this.state == 9 && BaseScreen.keyDown[5] && !BaseScreen.keyUp[5]) {
				this.state = 0;
				BaseScreen.keyDown[5] = false;
			}
			// Key 0 turns the aim upward when facing right and downward when facing left; key 1
			// below does the opposite.
			if (BaseScreen.keyDown[0] && !this.moving) {
				if (this.facing == 2) {
					this.aimUp();
				} else {
					this.aimDown();
				}
			} else if (!BaseScreen.keyDown[1]) {
				this.angleStep = 1;
			}
			if (BaseScreen.keyDown[1] && !this.moving) {
				if (this.facing == 0) {
					this.aimUp();
				} else {
					this.aimDown();
				}
			} else if (!BaseScreen.keyDown[0]) {
				this.angleStep = 1;
			}
			if (BaseScreen.keyDown[2] && !this.moving) {
				this.moveLeft();
			}
			if (BaseScreen.keyDown[3] && !this.moving) {
				this.moveRight();
			}
			// The first press starts charging and stops the HUD countdown; holding adds a tick per
			// call and fires by itself at maxCharge, 30 ticks by default.
			if (BaseScreen.keyDown[4] && !this.moving) {
				if (this.state != 3) {
					this.chargeTicks = 0;
					this.state = 3;
					final CountdownTimer hud;
					(hud = BattleScreen.hud).running = false;
				} else {
					++this.chargeTicks;
					if (this.chargeTicks >= this.maxCharge) {
						this.fire();
					}
				}
			} else if (this.chargeTicks > 1) {
				// Releasing after more than one tick of charge fires; a shorter tap just clears
				// the charge.
				if (this.state == 3) {
					this.fire();
				}
			} else {
				this.chargeTicks = 0;
			}
			// Item selection opens only when standing still with no item pending, and only from
			// idle, walking or aiming.
			if (BaseScreen.keyDown[5] && !BaseScreen.keyUp[5] && !this.moving && this.selectedItem == -1 && (this.state == 0 || this.state == 1 || this.state == 2)) {
				this.state = 9;
				BaseScreen.keyDown[5] = false;
			}
			// Releasing both walk keys ends the walk; message 21 carries the new x and y only if x
			// changed since the last report.
			if (this.state == 1 && !BaseScreen.keyDown[2] && !BaseScreen.keyDown[3]) {
				this.state = 0;
				if (this.lastSentX != this.posX) {
					final MessageSender instance = MessageSender.getInstance();
					final short x = (short) this.posX;
					final short y = (short) this.posY;
					final MessageSender messageSender = instance;
					final short xValue = x;
					final NetMessage netMessage = new NetMessage(21);
					try {
						netMessage.getOutput().writeShort(xValue);
						netMessage.getOutput().writeShort(y);
					} catch (Exception ex) {
					}
					messageSender.connection.send(netMessage);
					netMessage.close();
					System.out.println("send MOVE: " + x);
				}
				this.lastSentX = (short) this.posX;
			}
		}
	}

	/**
	 * Slot 3, or a slot already marked -1, only moves the highlight. Any other slot sends a use
	 * request for its item, marks the slot used and leaves item selection.
	 */
	public final void selectSlot(final int activeSlot) {
		System.out.println("CALL");
		this.activeSlot = activeSlot;
		if (this.activeSlot != 3 && this.itemSlots[this.activeSlot] != -1) {
			System.out.println("CAN USE");
			this.setItemUse(this.itemSlots[this.activeSlot], false);
			this.itemSlots[this.activeSlot] = -1;
			this.activeSlot = 0;
			this.state = 0;
		}
	}

	/**
	 * Values outside 0 to 2 leave attackStyle unchanged.
	 */
	private void setAttackStyle(final byte b) {
		switch (b) {
			case 0: {
				this.attackStyle = 0;
				return;
			}
			case 1: {
				this.attackStyle = 1;
				return;
			}
			case 2: {
				this.attackStyle = 2;
				break;
			}
		}
	}

	/**
	 * Locks every soldier until the shot is confirmed. Item 2 doubles the power from 1 to 2 with
	 * the normal style; items 1 and 4 send their own styles, 5 and 4, at power 1. Each item is
	 * consumed here.
	 */
	private void fire() {
		Soldier.actionLocked = true;
		this.powerLevel = 1;
		this.setAttackStyle(this.weaponType);
		if (this.selectedItem == 2) {
			this.powerLevel <<= 1;
			this.selectedItem = -1;
		} else {
			if (this.selectedItem == 1) {
				System.out.println("Item: " + this.selectedItem);
				this.selectedItem = -1;
				this.sendFire((byte) 5, (byte) 1);
				return;
			}
			if (this.selectedItem == 4) {
				this.selectedItem = -1;
				this.sendFire((byte) 4, (byte) 1);
				return;
			}
		}
		this.sendFire(this.attackStyle, this.powerLevel);
	}

	/**
	 * Applies a shot reported by the network: it restores the angle and charge, redraws the aim
	 * frame, unlocks actions and removes control. It then launches the projectile effect and plays
	 * sound 0.
	 */
	final void applyNetState(final byte shooter, final byte style, final short x, final short y, final short angle, final byte chargeTicks, final byte power) {
		this.angle = angle;
		this.chargeTicks = chargeTicks;
		this.updateFrameFromAngle();
		Soldier.actionLocked = false;
		this.controllable = false;
		this.shotCharge = this.chargeTicks;
		this.state = 4;
		BattleScreen.effects.launch(shooter, style, x, y, angle, chargeTicks, power);
		SoundPlayer.play(0);
	}

	private void sendFire(final byte style, final byte power) {
		final MessageSender instance = MessageSender.getInstance();
		final short x = (short) this.posX;
		final short y = (short) this.posY;
		final short shotAngle = (short) this.angle;
		final byte ticks = this.chargeTicks;
		final byte powerCopy = power;
		final byte ticksCopy = ticks;
		final short angleCopy = shotAngle;
		final short yCopy = y;
		final short xCopy = x;
		final byte styleCopy = style;
		final MessageSender messageSender = instance;
		final byte ticksValue = ticksCopy;
		final byte styleValue = styleCopy;
		final short angleValue = angleCopy;
		final short yValue = yCopy;
		final short xValue = xCopy;
		final byte powerValue = (byte) powerCopy;
		// Message 22 carries the style byte, x, y and angle as shorts, then the charge ticks and
		// power as bytes; a write error is swallowed and the message is still sent.
		final NetMessage netMessage = new NetMessage(22);
		try {
			netMessage.getOutput().writeByte(styleValue);
			netMessage.getOutput().writeShort(xValue);
			netMessage.getOutput().writeShort(yValue);
			netMessage.getOutput().writeShort(angleValue);
			netMessage.getOutput().writeByte(ticksValue);
			netMessage.getOutput().writeByte(powerValue);
		} catch (Exception ex) {
		}
		messageSender.connection.send(netMessage);
		netMessage.close();
		System.out.println("SEND FILE: DOI SERVER CHO PHEP BAN :" + power + "LAN");
	}

	/**
	 * With false, only sends message 26 asking to use the item and locks actions. With true,
	 * unlocks, records the item and starts an 18-frame animation; item 4 also switches
	 * BattleScreen to phase 1. The parameter hides the static field of the same name, so the field
	 * is always written qualified.
	 */
	public final void setItemUse(final int selectedItem, final boolean actionLocked) {
		if (!actionLocked) {
			Soldier.actionLocked = true;
			final MessageSender instance = MessageSender.getInstance();
			final byte itemId = (byte) selectedItem;
			final MessageSender messageSender = instance;
			final byte itemValue = itemId;
			final NetMessage netMessage = new NetMessage(26);
			try {
				netMessage.getOutput().writeByte(itemValue);
			} catch (Exception ex) {
			}
			messageSender.connection.send(netMessage);
			netMessage.close();
			System.out.println("GUI MESSAGE USE ITEM: " + itemId);
			return;
		}
		Soldier.actionLocked = false;
		this.selectedItem = selectedItem;
		this.useTimer = 18;
		switch (selectedItem) {
			case 4: {
				BattleScreen.setPhase(1);
			}
		}
	}

	public final void draw(final Graphics graphics) {
		int i;
		// Maps animation frames to sprite cells: frames above 13 lose 3 and frames above 9 lose 2,
		// so 16 becomes 13 and 11 becomes 9. The gun is drawn only for cells below 10, so the
		// death and state 7 frames show the body alone. Anchor 33 centres the sprite horizontally
		// on posX with its bottom at posY.
		if ((i = this.frame > 13 ? this.frame - 3 : this.frame > 9 ? this.frame - 2 : this.frame) < 10) {
			this.gunSprite.drawFrame(i, this.posX, this.posY, this.facing, 33, graphics);
		}
		this.bodySprite.drawFrame(i, this.posX, this.posY, this.facing, 33, graphics);
		switch (this.state) {
			case 8: {
				graphics.drawImage(Soldier.balloonImage, this.posX, this.posY - 22, 33);
				break;
			}
			case 9: {
				// The slot marker is placed from the camera position. Slot 3 sits at cameraX + 3;
				// slot n sits at cameraX + 23 + 16n, so slot 2 lands at +55.
				if (this.activeSlot == 3) {
					BattleScreen.drawMarker(graphics, Camera.cameraX + 21 - 18, Camera.cameraY + GameCanvas.screenHeight - 26 - 3 - 15, 16777215, true);
					break;
				}
				BattleScreen.drawMarker(graphics, Camera.cameraX + 21 + (this.activeSlot << 4) + 2, Camera.cameraY + GameCanvas.screenHeight - 26 - 3 - 15, 16777215, true);
				break;
			}
		}
		if (this.useTimer > -1) {
			if (this.useTimer >= 10) {
				// For useTimer 18 down to 10 the effect sheet plays; at 18 the cell is (13 / 2) %
				// 4 = 2.
				Soldier.effectSprite.drawFrame((this.useTimer - 5) / 2 % 4, this.posX, this.posY + 8, 0, 33, graphics);
			} else if (this.selectedItem == 4) {
				// Below 10 the item icon rises as the timer falls, from 46 pixels above the
				// soldier at 9 to 55 pixels at 0.
				BattleScreen.specialImage.drawFrame(0, this.posX - 8, this.posY - (55 - this.useTimer), 0, 0, graphics);
			} else {
				ItemIcon.drawItem(graphics, this.selectedItem, this.posX - 8, this.posY - (55 - this.useTimer), 0);
			}
		}
		// The crosshair is shown only on the currently selected soldier, and only while the army
		// reports a selection.
		if (BattleScreen.army.isSelected() && BattleScreen.selected == this.playerId) {
			graphics.drawImage(Soldier.crosshairImage, this.posX + this.offsetX, this.posY - this.offsetY - 11, 3);
		}
		if (this.state != 5) {
			graphics.setColor(16777215);
			graphics.fillRect(this.posX - 15, this.posY + 5 - 37, 25, 4);
			if (this.hp > 70) {
				graphics.setColor(65280);
			} else if (this.hp > 30) {
				graphics.setColor(16744512);
			} else {
				graphics.setColor(16711680);
			}
			// The bar is 25 pixels for 100 HP, hp / 4 capped at 25; 60 HP gives 15 pixels. The
			// colour changes at more than 70 and more than 30 HP.
			this.barWidth = (this.hp >> 1) / 2;
			if (this.barWidth > 25) {
				this.barWidth = 25;
			}
			graphics.fillRect(this.posX - 15, this.posY + 5 - 37, this.barWidth, 4);
			graphics.setColor(0);
			graphics.drawRect(this.posX - 15, this.posY + 5 - 37, 25, 4);
		}
		// The damage text rises one pixel per draw call, from damageTimer 25 until it passes 50,
		// and is then cleared.
		if (this.showingDamage) {
			graphics.setColor(16711680);
			TextRenderer.titleFont.drawText(graphics, this.chatText, this.posX, this.posY - this.damageTimer, 33);
			++this.damageTimer;
			if (this.damageTimer > 50) {
				this.showingDamage = false;
				this.chatText = "";
			}
		}
	}

	public final void drawName(final Graphics graphics) {
		TextRenderer.normalFont.drawText(graphics, this.nickname, this.posX, this.posY - 42, 2);
	}

	/**
	 * The argument is the new HP total, not the damage. The shown amount is the absolute change,
	 * so 80 to 55 shows "25", and a second hit to 40 while the text is still up shows "25-15".
	 */
	public final void takeDamage(final int hp) {
		this.showingDamage = true;
		if (hp < this.hp) {
			this.damageAmount = this.hp - hp;
		} else {
			this.damageAmount = hp - this.hp;
		}
		if (this.chatText == null || this.chatText.equals("")) {
			this.chatText = "" + this.damageAmount;
		} else {
			this.chatText = String.valueOf(this.chatText) + "-" + this.damageAmount;
		}
		this.damageTimer = 25;
		this.hp = hp;
	}

	public final void die() {
		this.state = 5;
		this.hp = 0;
		this.frame = 16;
	}

	/**
	 * Starting a walk from idle or aiming resets the walk frames to 8.
	 */
	private void moveLeft() {
		if (this.state == 0 || this.state == 2) {
			this.state = 1;
			this.frame = 8;
		}
		if (this.state == 1) {
			// Turning around mirrors the aim, so 30 degrees becomes 150.
			if (this.facing != 0) {
				this.angle = 180 - this.angle;
			}
			this.facing = 0;
			if (!this.remote) {
				// A local soldier may take at most 41 steps; moveCount is not reset here.
				if (this.moveCount > 40) {
					return;
				}
				++this.moveCount;
			}
			this.advanceFrame();
			--this.posX;
			this.moving = true;
			// Something solid 5 pixels above the feet counts as a wall: the step is undone and
			// refunded.
			if (TileMap.isBlocked(this.posX, this.posY - 5)) {
				if (!this.remote) {
					--this.moveCount;
				}
				++this.posX;
				this.moving = false;
				return;
			}
			// Climbs up to 4 pixels, highest first, and settles there; if nothing is solid the
			// soldier stays moving and update lets it fall.
			for (int i = 4; i >= 0; --i) {
				if (TileMap.isBlocked(this.posX, this.posY - i)) {
					this.posY -= i;
					this.moving = false;
					return;
				}
			}
		}
	}

	private void moveRight() {
		if (this.state == 0 || this.state == 2) {
			this.state = 1;
			this.frame = 8;
		}
		if (this.state == 1) {
			if (this.facing != 2) {
				this.angle = 180 - this.angle;
			}
			this.facing = 2;
			if (!this.remote) {
				if (this.moveCount > 40) {
					return;
				}
				++this.moveCount;
			}
			this.advanceFrame();
			++this.posX;
			this.moving = true;
			if (TileMap.isBlocked(this.posX, this.posY - 5)) {
				if (!this.remote) {
					--this.moveCount;
				}
				--this.posX;
				this.moving = false;
				return;
			}
			for (int i = 4; i >= 0; --i) {
				if (TileMap.isBlocked(this.posX, this.posY - i)) {
					this.posY -= i;
					this.moving = false;
					return;
				}
			}
		}
	}

	/**
	 * Aim steps grow by 2 per call, 1, 3 and so on up to 15. A rise past 89 while facing right is
	 * cut back to 89.
	 */
	private void aimUp() {
		if (this.state == 0 || this.state == 1) {
			this.state = 2;
		}
		if (this.state == 2) {
			this.angle += this.angleStep;
			if (this.angleStep < 15) {
				this.angleStep += 2;
			}
			if (this.angle > 225) {
				this.angle = 225;
			}
			if (this.angle > 89 && this.facing == 2) {
				this.angle = 89;
			}
			this.updateFrameFromAngle();
		}
	}

	/**
	 * Mirrors aimUp: a soldier facing left cannot go below 91 degrees.
	 */
	private void aimDown() {
		if (this.state == 0 || this.state == 1) {
			this.state = 2;
		}
		if (this.state == 2) {
			this.angle -= this.angleStep;
			if (this.angleStep < 15) {
				this.angleStep += 2;
			}
			if (this.angle < -45) {
				this.angle = -45;
			}
			if (this.angle < 91 && this.facing == 0) {
				this.angle = 91;
			}
			this.updateFrameFromAngle();
		}
	}

	private void updateFrameFromAngle() {
		// Angles between 90 and 255 face left, all others face right; frames 0, 2, 4 and 6 cover
		// the angle bands, so 120 gives left with frame 2 and 40 gives right with frame 2.
		if (this.angle < 255 && this.angle > 90) {
			this.facing = 0;
			if (this.angle > 195) {
				this.frame = 6;
			} else if (this.angle > 165) {
				this.frame = 0;
			} else if (this.angle > 115) {
				this.frame = 2;
			} else {
				this.frame = 4;
			}
		} else {
			this.facing = 2;
			if (this.angle > 65) {
				this.frame = 4;
			} else if (this.angle > 15) {
				this.frame = 2;
			} else if (this.angle > -15) {
				this.frame = 0;
			} else {
				this.frame = 6;
			}
		}
	}

	/**
	 * Every third call moves to the next walk frame, cycling 8 to 11.
	 */
	private void advanceFrame() {
		++this.frameTick;
		if (this.frameTick > 2) {
			++this.frame;
			if (this.frame == 12) {
				this.frame = 8;
			}
			this.frameTick = 0;
		}
	}

	static {
		// Images are loaded once and shared by all soldiers; body and gun cells are 24x24, item
		// effect cells 40x40.
		Soldier.playerImages = new Image[2];
		Soldier.playerImages[0] = MathUtil.loadImage("/player/greenPlayer.png");
		Soldier.playerImages[1] = MathUtil.loadImage("/player/yellowPlayer.png");
		Soldier.gunImages = new Image[3];
		Soldier.gunImages[0] = MathUtil.loadImage("/player/gunCannon.png");
		Soldier.gunImages[1] = MathUtil.loadImage("/player/gunAK.png");
		Soldier.gunImages[2] = MathUtil.loadImage("/player/gunProton.png");
		Soldier.balloonImage = MathUtil.loadImage("/item/balloon.png");
		Soldier.crosshairImage = MathUtil.loadImage("/gui/crosshair.png");
		Soldier.spriteWidth = 24;
		Soldier.spriteHeight = 24;
		Soldier.effectSprite = new SpriteSheet(MathUtil.loadImage("/effect/Eff.png"), 40, 40);
		Soldier.actionLocked = false;
	}
}
