/*
 * Runs one battle round. startBattle builds the map, players, shot emitter, particle list, turn
 * timer, medic kit and camera as shared static state. update advances that state once per frame,
 * and paint draws the world and then the HUD over it. handleInput sends keys to the first of these
 * that is active: chat, the result screen, the item menu, the pause menu, or the selected soldier.
 * endRound stops the timer, sets the result message and freezes the players; once that message is
 * non-empty, keys 4 to 6 go back to the room. Incoming chat lines are queued and shown one at a
 * time.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BattleScreen extends BaseScreen
{

	static int limitX = 1000;
	static int limitY = 1000;
	static TileMap field;

	static PlayerManager army;
	static Camera camera;
	
	static ProjectileEmitter effects;
	static Vector objects;

	public static EntityList particles;

	static CountdownTimer hud;  // Thời gian 1 lượt chơi

	static int wind = 0;
	static MedicKit medicKit;

	public static int frameCounter = 0;
	
	public static int phase = -1;
	/**
	 * Set to -1 when no attack sequence is running. startAttack sets it to 0, update moves 0 to 1,
	 * and a value of 2 makes update reset both this and phase to -1.
	 */
	public static int attackStep = -1;
	public static int turnState = 0;
	private static Image angleImage;
	private static SpriteSheet barImage;
	private static SpriteSheet windImage;
	public static SpriteSheet specialImage;
	public static boolean showBoard = false;
	/**
	 * Grows by 10 per frame during attack step 1; -1 outside an attack.
	 */
	public static int attackTimer = -1;
	/**
	 * -1 means no target; update clears it once the view passes this x.
	 */
	public static int targetX = -1;
	
	private byte expGain;
	private int moneyGain;
	
	/**
	 * When non-empty, the round is over: paint shows the result, startAttack does nothing, and
	 * keys 4 to 6 leave to the room.
	 */
	static String message = "";

	/**
	 * While the delay is active, update runs the world twice per frame and counts delayTimer down
	 * twice. paint also uses delayTimer as the y of the money line, so that line rises during the
	 * delay.
	 */
	private boolean delayActive;
	private int delayTimer;
	private int delayLength;

	private boolean menuOpen;//! Người chơi có bật hay ko
	
	public static byte selected;
	private static int menuIndex;
    
	/**
	 * Queue of formatted chat lines; only the head is drawn, and each line stays for messageDelay
	 * frames.
	 */
	private Vector messages = new Vector();
	
	private int messageTimer;
	private int messageDelay = 30;

	
	/**
	 * Loads the HUD sprite sheets once; the frame sizes passed here (bar 53x13, wind 48x16) match
	 * the offsets used in paint.
	 */
	public BattleScreen ( ) {
		angleImage = MathUtil.loadImage( "/gui/angle.png" );
		barImage = new SpriteSheet ( MathUtil.loadImage( "/gui/bar.png" ), 53, 13 );
		windImage = new SpriteSheet ( MathUtil.loadImage( "/gui/wind.png" ), 48, 16 );
		new SpriteSheet ( MathUtil.loadImage( "/item/plane.png" ), 64, 32 );
		specialImage = new SpriteSheet ( MathUtil.loadImage( "/gui/specialshot.png" ), 16, 16 );
	}
	
	/**
	 * Resets the static round flags before creating new world objects. The map, timer and players
	 * are configured only after their objects exist, because loadMap and spawnPlayers work on the
	 * new field and army.
	 */
	public final void startBattle( byte _fID, byte _turnTime, short[] _pX, short[] _pY) {
		this.phase = -1;
		this.attackStep = -1;
		this.turnState = 0;
		this.showBoard = false;

		this.attackTimer = -1;
		this.targetX = -1;
		
		this.delayActive = false;
		this.delayLength = 135;
		this.delayTimer = Camera.cameraY + this.delayLength;
		
		message = "";
		
		field = new TileMap();

		army = new PlayerManager();

		effects = new ProjectileEmitter();
		objects = new Vector();

		particles = new EntityList();

		hud = new CountdownTimer();

		medicKit = new MedicKit();
		
		camera = new Camera();

		hud.turnTime = _turnTime;
		field.loadMap(_fID);
		army.spawnPlayers(_pX, _pY);
	}
	
	//+ Hàm dùng để xử lí key khi battle start
	public final void handleInput() {
         // While chat text is being typed, keys 4 or 5 send it and echo it locally under the
         // player's own id, and key 6 deletes a character. The early return keeps the rest of the
         // game from seeing these keys.
         String chatText = GameCanvas.roomScreen.chatInput.getText();
		if (!chatText.equals("")) {
			if ((keyDown[4]) || (keyDown[5])) {
				String text = GameCanvas.roomScreen.chatInput.getText();
				MessageSender.getInstance().sendChat(text);
				GameCanvas.roomScreen.chatInput.setText("");
				addMessage(TerrainMidlet.playerInfo.id, text);
				clearKeys();
			}
			if (keyDown[6]) {
				GameCanvas.roomScreen.chatInput.backspace();
				clearKeys();
			}
			return;
		}
		// After a result, keys 4 to 6 reset the camera to the origin, clear the room's ready flags
		// and return to the room.
		if ((!message.equals(""))
				&& ((this.keyDown[4]) || (this.keyDown[5]) || (this.keyDown[6]))) {
			Camera.cameraY = 0;
			Camera.cameraX = 0;
			GameCanvas.roomScreen.clearReadyFlags();
			GameCanvas.roomScreen.activate();
			clearKeys();
		} else {
			if (menuOpen) {
				// Keys 2 and 3 cycle menuIndex through 0..2 with wraparound; for example, key 2 at
				// 0 gives -1, which becomes 2.
				if (keyDown[2]) {
					menuIndex -= 1;
					if (menuIndex < 0) {
						menuIndex = 2;
					}
					clearKeys();
				}
				if (keyDown[3]) {
					menuIndex += 1;
					if (menuIndex == 3) {
						menuIndex = 0;
					}
					clearKeys();
				}
				if ((keyDown[4]) || (keyDown[5])) {
					int[] temp = army.getSelected().itemSlots;
					// A slot holding -1 cannot be chosen, and the menu stays open until a real
					// item is picked or key 6 is pressed.
					if ((temp[menuIndex] != -1) && (army.isSelected())) {
						army.getSelected().selectSlot(menuIndex);
						menuOpen = false;
					}
					clearKeys();
				}
				if (keyDown[6]) {
					menuOpen = false;
					clearKeys();
				}
				return;
			}
			// Key 5 opens the pause menu; the use-item entry is added only when army.isSelected()
			// is true.
			if (keyDown[5]) {
				Vector choices = new Vector();
				choices.addElement(new MenuOption("TIẾP TỤC", new ContinueAction(this)));
				if (army.isSelected()) {
					choices.addElement(new MenuOption("DÙNG ITEM", new OpenItemMenuAction(this)));
				}
				choices.addElement(new MenuOption("RỜI TRẬN CHIẾN", new ConfirmQuitAction (this)));
				GameCanvas.menuLayout.show(choices, 0);
				clearKeys();
			} else {
				camera.moveByKeys();
				PlayerManager tempArmy = army;
				// The camera scrolls from keys every frame, but the soldier gets input only while
				// the camera is in mode 1.
				if (camera.mode == 1) {
					Soldier player = tempArmy.players[selected];
					if (player != null) {
						player.handleInput();
					}
				}
			}
		}
	}

	//+ Rời bàn chơi nếu người chơi chưa chết
	public static void closeDialog() {
		// Leaves only when the selected soldier exists and is not in state 5. It returns to the
		// zone list if zones are loaded, otherwise to the main menu.
		if ((army != null)
				&& (army.players != null)
				&& (army.players[selected] != null) &&
		//Khác ở trạng thái die now
				(army.players[selected].state != 5)) {
			MessageSender.getInstance().leaveBoard();
			if (GameCanvas.zoneListScreen.zones != null) {
				GameCanvas.zoneListScreen.activate();
			} else {
				GameCanvas.mainMenuScreen.activate();
			}
		}
	}
	
	//+ Xử lí logic trong từng bước, vòng vẽ
	public final void update() {
		GameCanvas.roomScreen.chatInput.update();
		BattleScreen self = this;
		// When a line's time runs out, it is removed and the timer restarts only if more lines
		// wait. With an empty queue the timer stays at 0, so addMessage knows to start it again.
		if (self.messageTimer > 0) {
			self.messageTimer -= 1;
			if (self.messageTimer == 0) {
				if (self.messages.size() > 0) {
					self.messages.removeElementAt(0);
				}
				if (self.messages.size() > 0) {
					self.messageTimer = self.messageDelay;
				}
			}
		}
		self.camera.update();
		if (self.effects.active) {
			self.effects.update();
		}
		// Only phase 1 has an attack sequence. Step 0 centres on the player, forces cameraX to 0
		// and moves to step 1.
		if (self.attackStep != -1) {
			switch (self.phase) {
			case 1:
				switch (self.attackStep) {
				case 0:
					self.camera.centerOnPlayer();
					Camera.cameraX = 0;
					self.attackTimer = 0;
					self.attackStep = 1;
					break;
				case 1:
				    // With a target set and the camera not at x 760, the timer stops at half the
				    // screen width; for example, on a 240 px screen it grows 0, 10 … 120 and then
				    // holds. With no target it keeps growing.
				    if ((self.attackTimer < BaseScreen.screenWidth / 2) ||
				    		Camera.cameraX == 760 || 
				    		self.targetX == -1 )
				      self.attackTimer += 10;
				    // For example, with cameraX 0 and targetX 100, the timer reaches 110, the
				    // target is cleared and cameraX (here 0) is added to the timer.
				    if (self.targetX != -1 && Camera.cameraX + self.attackTimer > self.targetX) {
				      self.targetX = -1;
				      self.attackTimer += Camera.cameraX;
				    }
				    break;
				  case 2:
				    self.attackStep = -1;
				    self.phase = -1;
				}
				break;
			}
		}
		// Per-frame world order: map, players, particles, frame effects, then the turn timer.
		self.field.update();

		self.army.updateAll();


		self.particles.updateAll();

		for (int i = 0; i < self.objects.size(); i++) {
			((Effect) self.objects.elementAt(i)).updateFrame();
		}

		self.hud.tick();

		// Wraps past 10000; paint and drawMarker only use its low bits for blinking.
		if (++self.frameCounter > 10000) {
			self.frameCounter = 0;
		}

		// During the delay the whole world pass runs a second time. delayTimer drops by 2 per
		// frame and the delay ends below cameraY + 50. Starting from cameraY + 135, that takes 43
		// frames if the camera holds still; delayTimer is then reset for the next delay.
		if (self.delayActive) {
			self.delayTimer -= 1;
			if (self.delayTimer < Camera.cameraY + 50) {
				self.delayActive = false;
				self.delayTimer = (Camera.cameraY + self.delayLength);
			}

			// Trong lúc trễ, cập nhật thêm một lần nữa
			self.field.update();

			self.army.updateAll();

			self.particles.updateAll();

			for (int i = 0; i < self.objects.size(); i++) {
				((Effect) self.objects.elementAt(i)).updateFrame();
			}

			self.hud.tick();

			if (++self.frameCounter > 10000) {
				self.frameCounter = 0;
			}

			if (self.delayActive) {
				self.delayTimer -= 1;
				if (self.delayTimer < Camera.cameraY + 50) {
					self.delayActive = false;
					self.delayTimer = (Camera.cameraY + self.delayLength);
					return;
				}
			}
			return;
		}
	}
	//+ Xử lí logic khi tính sát thương + kết thúc lượt
	//! Round
    public final void endRound(byte result, byte expRound, int firstReward) {
        // Stores the exp and money gains for the result text, starts the delay and stops the turn
        // timer.
        this.expGain = expRound;
        this.moneyGain = firstReward;
        startDelay();
		CountdownTimer dtimer = hud;
		dtimer.running = false;
		PlayerManager dplayerManager;
		// Result 0 is a draw: every player is frozen and the camera follows the selected one.
		if (result == 0) {
			message = "HÒA !";
			dplayerManager = army;
			for (int idx = 0; idx < dplayerManager.players.length; idx++) {
				if (dplayerManager.players[idx] != null) {
					dplayerManager.players[idx].controllable = false;
					if (idx == selected) {
						camera.followSprite(selected);
					}
				}
			}
			return;
		}
		if (army.players[selected] != null) {
			// flag: đội firstTeam là đội thắng
			boolean flag = false;
			// flag is true when the green team won. For example, with result 2 and the local
			// soldier on green, flag is false, so living non-green players get state 7.
			if (result == 1) {
				message = "BẠN ĐÃ THẮNG !";
				if (army.players[selected].greenTeam)
					flag = true;
			} else {
				message = "BẠN ĐÃ THUA !";
				if (!army.players[selected].greenTeam)
					flag = true;
			}

			dplayerManager = army;
			PlayerManager dconv = dplayerManager;
			for (int idx = 0; idx < dconv.players.length; idx++) {
				if (dconv.players[idx] != null) {
					dconv.players[idx].controllable = false;
					// Only living players can get state 7, and the camera follows the selected
					// soldier only if it is still alive. If the selected soldier is null, no
					// message is set.
					if (dconv.players[idx].hp > 0) {
						if (dconv.players[idx].greenTeam && flag)
							dconv.players[idx].state = 7;
						else if (!dconv.players[idx].greenTeam && !flag)
							dconv.players[idx].state = 7;

						if (idx == selected) {
							camera.followSprite(selected);
						}
					}
				}
			}
			return;
		}
		return;
	}


	public final void startDelay () {
		this.delayActive = true;
		this.delayTimer = (Camera.cameraY + this.delayLength);
	}

	//+ Vẽ
	public final void paint(Graphics graphics) {
		Camera.applyTo(graphics);

		TileMap map = this.field;
		map.background.paint(graphics);
		int i = 0;
		while (i < map.tiles.length) {
			map.tiles[i].draw(graphics);
			i++;
		}
		if (showBoard) {
			PatternFill.fillTiled(graphics, Camera.cameraX, Camera.cameraY, BaseScreen.screenWidth, BaseScreen.screenHeight);
		}
		PlayerManager pls = army;
		//! Vẽ người chơi
        int i4 = 0;
        while (i4 < pls.players.length) {
            if (pls.players[i4] != null) {
                ( pls.players[i4] ).draw( graphics );
                // The name of the player whose turn it is blinks: it is hidden when frameCount %
                // 10 is 0 to 5 and drawn when it is 6 to 9.
                if (i4 != pls.currentIndex || GameCanvas.frameCount % 10 > 5)  {
                  ( pls.players[i4] ).drawName(graphics);
                }
              }
              i4++;
        }

        //! Vẽ đường bắn
        ProjectileEmitter fx = BattleScreen.effects;
		if (fx.active) {
			for (int i6 = 0; i6 < fx.shots.size(); i6++) {
				((Shot) fx.shots.elementAt(i6)).paint(graphics);
			}
		}
		EntityList parts = BattleScreen.particles;
		for (i = 0; i < parts.entities.size(); i++) {
			((SmokeEffect) parts.entities.elementAt(i)).paint(graphics);
		}

		for (i = 0; i < this.objects.size(); i++) {
			Effect eff = (Effect) this.objects.elementAt(i);
			eff.sprite.drawFrame(eff.frame, eff.x, eff.y, 0, 3, graphics);
		}

		// In shake mode 2, a 10 px red frame is drawn on two frames and skipped on the next two.
		if ((Camera.shakeMode == 2) && ((frameCounter >> 1) % 2 == 0)) {
			graphics.setColor(16711680);
			graphics.fillRect(Camera.cameraX, Camera.cameraY, BaseScreen.screenWidth, 10);
			graphics.fillRect(Camera.cameraX, Camera.cameraY+BaseScreen.screenHeight-10, 
					BaseScreen.screenWidth, 10);
			graphics.fillRect(Camera.cameraX, Camera.cameraY, 10, BaseScreen.screenHeight);
			graphics.fillRect(Camera.cameraX+BaseScreen.screenWidth-10, Camera.cameraY, 10, BaseScreen.screenHeight);
		}
		CountdownTimer dtimer = hud;
		CountdownTimer t = dtimer;
		if (dtimer.running) {
			TextRenderer.titleFont.drawText(graphics, Integer.toString(t.ticks), Camera.cameraX +
					BaseScreen.screenWidth - 16, Camera.cameraY + 2, 2);
		}
		// The 48 px wind sprite is centred, so the arrow grows out from x + 24.
		int windX = Camera.cameraX + (BaseScreen.screenWidth >> 1) - 24;
		int windY = Camera.cameraY + 4;

		windImage.drawFrame(1, windX, windY, 0, 0, graphics);
        int windPhase = ( frameCounter >> 1 ) % 3;
        
        // The clip reveals frame 0 to the right for positive wind and to the left for negative
        // wind, with width wind/10 + 2 + windPhase. For example, wind 35 shows 5 to 7 px right of
        // centre, flickering as windPhase cycles 0..2.
        if ( wind > 0)
        	graphics.setClip( windX + 24, windY, wind / 10 + 2 + windPhase, 16 );
        else
          graphics.setClip( windX + 24 - -wind / 10 - 2 - windPhase, windY, -wind / 10 + 2 + windPhase, 16 );
        if (wind != 0)
          windImage.drawFrame(0, windX, windY, 0, 0, graphics);
		graphics.setClip(Camera.cameraX, windY, BaseScreen.screenWidth, BaseScreen.screenHeight);
		if (menuOpen) {
			Graphics g7 = graphics;
			PlayerManager conv = army;
			int[] temp = conv.getSelected().itemSlots;
			g7.setColor(16769305);
			// Three 18 px item cells take 54 px, so starting at halfWidth - 27 centres them; the
			// chosen cell gets a blinking backing.
			int xPos = GameCanvas.halfWidth - 27;
			int yPos = GameCanvas.halfHeight;
			g7.fillRect(Camera.cameraX, Camera.cameraY + yPos - 1, GameCanvas.screenWidth, 18);
			for (int i5 = 0; i5 < 3; i5++) {
				if (i5 == menuIndex) {
					g7.setColor((GameCanvas.frameCount % 10 > 4) ? 16725504 : 16777215);
					g7.fillRect(Camera.cameraX + xPos + i5 * 18 - 1, Camera.cameraY + yPos - 1, 18, 18);
				}
				ItemIcon.drawItem(g7, temp[i5], Camera.cameraX + xPos + i5 * 18, Camera.cameraY + yPos, 0);
			}

			TextRenderer.smallFont.drawText(g7, "Dùng", Camera.cameraX + 5,
					Camera.cameraY + GameCanvas.screenHeight - TextRenderer.normalFont.getHeight() - 4, 0);
			TextRenderer.smallFont.drawText(g7, "Đóng", Camera.cameraX + GameCanvas.screenWidth - 5,
					Camera.cameraY + GameCanvas.screenHeight - TextRenderer.normalFont.getHeight() - 4, 1);
		}
		int barCenterX = Camera.cameraX + (BaseScreen.screenWidth >> 1);
		int barY = Camera.cameraY + BaseScreen.screenHeight - 25;
		byte b1 = army.getSelected().state == 3 ? army.getSelected().chargeTicks : 0;
		int i6 = army.getSelected().shotCharge;
		int j = army.getSelected().moveCount;
		int i7 = i6;
		byte b2 = b1;
		int i8 = barY;
		int i9 = barCenterX;
		Graphics g7 = graphics;

		barImage.drawFrame(1, i9 - 53 - 10, i8, 0, 0, g7);

		barImage.drawFrame(3, i9 + 10, i8, 0, 0, g7);

		// The left bar fills (40 - moveCount) * 49 / 40 px, so moveCount 0 is full and 40 is
		// empty. The right bar fills chargeTicks * 49 / 30, for example 15 ticks gives 24 px, but
		// only while the soldier is in state 3.
		g7.setClip(i9 + 2 - 53 - 10, i8, (40 - j) * 49 / 40, 13);
		barImage.drawFrame(0, i9 - 53 - 10, i8, 0, 0, g7);
		g7.setClip(i9 + 2 + 10, i8, b2 * 49 / 30, 13);
		barImage.drawFrame(2, i9 + 10, i8, 0, 0, g7);

		g7.setClip(Camera.cameraX, Camera.cameraY, BaseScreen.screenWidth, BaseScreen.screenHeight);
		// shotCharge is marked on the charge bar with a line at the same 49/30 scale.
		if (i7 > 0) {
			g7.setColor(16482175);
			g7.drawLine(i9 + 2 + i7 * 49 / 30 + 10, i8 + 2, i9 + 2 + i7 * 49 / 30 + 10, i8 + 2 + 9);
		}

		int angleX = Camera.cameraX + (BaseScreen.screenWidth >> 1);
		int angleY = Camera.cameraY + BaseScreen.screenHeight - 25;

		int angle = army.getSelected().angle;
		// Angles of 90 or more are shown mirrored; for example, 120 is shown as 60.
		int displayAngle = angle >= 90 ? 180 - angle : angle;
		int i12 = angleY;
		int i13 = angleX;
		Graphics g8 = graphics;
		graphics.drawImage(angleImage, i13, i12, 17);

		TextRenderer.smallFont.drawText(g8, new StringBuffer().append(displayAngle).toString(), i13, i12 + 2, 2);
		Graphics g9 = graphics;
			// The money line uses delayTimer as its y, so it moves with the delay countdown.
			if (!message.equals("")) {
				TextRenderer.titleFont.drawText(g9, message, Camera.cameraX + BaseScreen.screenWidth / 2,
						Camera.cameraY + 80, 3);
				
		    	TextRenderer.smallFont
		    		.drawText(
		    				g9, 
		    				new StringBuffer().append(
		    						"Kinh nghiệm: +").append(this.expGain).toString(), 
		    				Camera.cameraX + BaseScreen.screenWidth / 2, 
		    				Camera.cameraY + 120, 3);
		    	
		    	TextRenderer.smallFont
		    		.drawText(
		    				g9, 
		    				new StringBuffer().append(
		    						"Tiền: ").append(this.moneyGain).append("~").toString(), 
		    				Camera.cameraX + BaseScreen.screenWidth / 2, 
		    				this.delayTimer, 3);
		    	} 
		    	// Shows the name in the room slot at the current turn index, top right.
		    	PlayerInfo player = 
		    			(PlayerInfo)(GameCanvas.roomScreen.slots.elementAt(army.currentIndex));
		    	if ((player != null) && (player.name != null)) {
		    		TextRenderer.smallFont
		    			.drawText(graphics, player.name, 
		    					Camera.cameraX + BaseScreen.screenWidth - 16, 
		    					Camera.cameraY + 22, 2);
		    	}

		army.paintMarkers( graphics );
		// Removes the camera translation so chat input and the incoming message are drawn in
		// screen coordinates.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());

		graphics.setClip( 0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight );
		if ( !GameCanvas.roomScreen.chatInput.getText().equals( "" ) ) 
		      GameCanvas.roomScreen.chatInput.paint( graphics ); 
		drawMessage(graphics);
	}
	//+ Xử lí phím
	public final void onKeyPress( int keyCode ) {
		// Chat input gets keys only when no dialog is open; the base key handling runs in every
		// case.
		if ( GameCanvas.currentDialog == null )
			    GameCanvas.roomScreen.chatInput.onKeyPress(keyCode);
		    super.onKeyPress(keyCode);
	}

	public static void setWind(int wind) {
		BattleScreen.wind = wind;
	}

	public final void activate ( ) {
		super.activate();
	}

	public static void drawMarker (Graphics graphics, int x, int y, int color, boolean removeOnHit) {
		// The marker bobs 2 px every two frames: an 11x2 bar over a down-pointing triangle 11 wide
		// and 6 tall.
		int markerY = y +2 * ((BattleScreen.frameCounter / 2) % 2);
		graphics.setColor(color);
	    graphics.fillRect(x, markerY, 11, 2);
	    graphics.fillTriangle(x, markerY + 3, x + 11, markerY + 3, x + 5, markerY + 9);
	}

	public static void setPhase(int i)
	{
		// Phase 1 is the only phase that update's attack sequence handles.
		phase = 1;
	}

	public static void startAttack() {
		if (message != "")
			return;
		BattleScreen.attackStep = 0;
	}

	/**
	 * A line arriving while another is showing only joins the queue; the timer is started only
	 * when it is idle.
	 */
	public final void addMessage(int num, String text) {
		messages.addElement(String.valueOf(String.valueOf(GameCanvas.roomScreen.getSlotName(num)))
				+ ": " + text);
		if (messageTimer == 0) {
			messageTimer = messageDelay;
		}
	}

	/**
	 * Slide-in: shift counts the frames since the head line started, capped at 10, and x is
	 * screenWidth halved shift times. On a 240 px screen, x goes 240, 120, 60 … and reaches 0 by
	 * shift 8, so text is drawn at 10.
	 */
	private void drawMessage(Graphics graphics) {
		if (messages.size() == 0)
			return;
		String text = (String) messages.elementAt(0);
		int shift = messageDelay - messageTimer;
		if (shift > 10) {
			shift = 10;
		}
		int x = GameCanvas.screenWidth;
		for (int i = 0; i < shift; i++) {
			x >>= 1;
		}
		TextRenderer.smallFont.drawText(graphics, text, x + 10,
				GameCanvas.screenHeight - 14, 0);
	}
	
	static void setMenuOpen(BattleScreen battle, boolean open) {
		battle.menuOpen = true;
	}
}
