/*
 * Runs the pre-match room screen. It keeps up to eight seats in a Vector of PlayerInfo, where id
 * -1 marks an empty seat and even and odd indexes form the two sides. It draws those seats along
 * with the bet, the map thumbnail and the local player's item and weapon bar, and turns key input
 * into cursor moves across that bar and the map picker. Server-driven setters such as setRoom,
 * setOwnerId, setReady, moveSlot and clearSlot keep the seat list current, while menu actions call
 * the static helpers to read and change panel state. setRoom must run before update, paint or any
 * seat method, because they all read slots and paint also reads the local seat it records.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class RoomScreen extends BaseScreen {

    /**
     * Stat text for each weapon, indexed by weapon id 0 to 2. The same id picks the frame in the
     * gun icon and gun model sheets.
     */
    private static String[] weaponStats = {"CANON\nDam: 25\nRadius: 30\nBullet: 1\nWeight: 10", "AK\nDam: 10\nRadius: 15\nBullet: 2\nWeight: 5", "PROTON\nDam: 10\nRadius: 15\nBullet: 3\nWeight: 8"};
    /**
     * Display names for each skill, indexed by skill id. skillIds maps each item slot to an index
     * here.
     */
    private static String[] skillNames = {"HP +50", "TELEPORT", "SHOOT x2"};
    /**
     * Number of seats in the room. It sizes slotX and slotY, and drawPlayers assumes slots holds
     * at least this many entries.
     */
    private static byte slotCount = 8;
    /**
     * Seat list supplied by setRoom. Each element is a PlayerInfo, and an id of -1 means the seat
     * is empty.
     */
    public Vector slots;
    private static Image[] playerImages;
    private static Image badgeImage;
    private static Image[] itemImages;
    private static Image[] mapImages;
    public static Image menuBackground;
    public static Image[] tileImages = new Image[9];
    /**
     * Skill id held in each of the three item slots. -1 hides the icon in paint; resetSkillIds
     * restores the order 0, 1, 2.
     */
    public byte[] skillIds = new byte[3];
    /**
     * Screen anchor for each seat. Even indexes sit near the left edge and odd indexes mirror them
     * from the right edge.
     */
    private int[] slotX;
    private int[] slotY;
    private boolean skillPanelOpen = false;
    private boolean gunPanelOpen = false;
    private byte itemSlots = 3;
    private byte gunSlots = 3;
    /**
     * 0 means the cursor is on the three-slot item bar; 1 means it is on the single weapon box to
     * the right of that bar.
     */
    private int focusArea = 0;
    public byte mapIndex = 0;
    private byte ammoSlots = 3;
    private int panelX = 0;
    private int panelY = 0;
    /**
     * Height of the map-picker arrows. It is set only for widths 176, 240 and 320 and stays 0 on
     * any other screen.
     */
    private int arrowY = 0;
    ChatBox chatInput;
    private MenuOption chatButton;
    private MenuOption quitButton;
    private MenuOption startButton;
    private MenuOption readyButton;
    private MenuOption menuButton;
    private MenuOption switchTeamButton;
    private MenuOption addFriendButton;
    private MenuOption selectButton;
    /**
     * Ticks left before another chat message may be sent. Counted down in update.
     */
    private int sendCooldown = 0;
    /**
     * Ticks left after becoming ready. It is set to 100 by toggleReady and counted down in update.
     */
    private int readyCooldown;
    private int skillCursor;
    private int itemCursor;
    private int gunCursor;
    /**
     * Flips between 44 and 45 on every paint, so the map-picker arrows jitter by one pixel.
     */
    private int arrowPhase = 0;
    boolean mapPickerOpen;
    private int betAmount;
    private int ownerId;
    /**
     * Index of the local player's seat in slots. setRoom sets it, moveSlot keeps it current, and
     * paint, showSlotWeaponInfo and toggleReady index slots with it.
     */
    private int selfSlot = -1;
    /**
     * Single reused bubble that shows info for whichever item, skill or gun the cursor is on.
     */
    public ChatBubble hudText = new ChatBubble();

    /**
     * Replaces the whole PlayerInfo at a seat index. It does not touch selfSlot.
     */
    public final void setSlot(int index, PlayerInfo playerInfo) {
        this.slots.setElementAt(playerInfo, index);
    }

    /**
     * Builds one menu entry per occupied seat other than the local player, each opening that
     * player's record. If nobody else is seated, the menu is empty.
     */
    public final void showRecordMenu() {
        PlayerInfo playerInfo;
        Vector items = new Vector();
        for (int i = 0; i < this.slots.size(); ++i) {
            playerInfo = (PlayerInfo) this.slots.elementAt(i);
            if (playerInfo.id == TerrainMidlet.playerInfo.id || playerInfo.id == -1) continue;
            items.addElement(new MenuOption(playerInfo.name, new ViewRecordAction(this, playerInfo)));
        }
        GameCanvas.menuLayout.show(items, 0);
    }

    /**
     * Puts skill ids 0, 1 and 2 back in item slots 0, 1 and 2 in order.
     */
    private void resetSkillIds() {
        this.skillIds[0] = 0;
        this.skillIds[1] = 1;
        this.skillIds[2] = 2;
    }

    public final byte[] getSkillIds() {
        return this.skillIds;
    }

    /**
     * Lays out the seats, item panel and chat box from the current screen size, so GameCanvas must
     * already know its dimensions. Seats 0/1 and 4/5 sit 128 px above the bottom, while 2/3 and
     * 6/7 sit 78 px above it.
     */
    public RoomScreen() {
        this.slotX = new int[slotCount];
        this.slotY = new int[slotCount];
        this.slotX[0] = 20;
        this.slotY[0] = GameCanvas.screenHeight - 128;
        this.slotX[1] = GameCanvas.screenWidth - 20;
        this.slotY[1] = GameCanvas.screenHeight - 128;
        this.slotX[2] = 60;
        this.slotY[2] = GameCanvas.screenHeight - 78;
        this.slotX[3] = GameCanvas.screenWidth - 60;
        this.slotY[3] = GameCanvas.screenHeight - 78;
        this.slotX[4] = 60;
        this.slotY[4] = GameCanvas.screenHeight - 128;
        this.slotX[5] = GameCanvas.screenWidth - 60;
        this.slotY[5] = GameCanvas.screenHeight - 128;
        this.slotX[6] = 20;
        this.slotY[6] = GameCanvas.screenHeight - 78;
        this.slotX[7] = GameCanvas.screenWidth - 20;
        this.slotY[7] = GameCanvas.screenHeight - 78;
        this.resetSkillIds();
        // The item bar is three 18 px cells, 54 px wide, so subtracting 27 centres it. For
        // example, a width of 240 gives panelX 93, and the weapon box starts at 147.
        this.panelX = GameCanvas.screenWidth / 2 - 27;
        switch (GameCanvas.screenWidth) {
            case 176: {
                this.arrowY = 15;
                break;
            }
            case 240: {
                this.arrowY = 20;
                break;
            }
            case 320: {
                this.arrowY = 20;
            }
        }
        // The panel sits 47 px above the bottom edge. Skill and gun bars open 20 px above it.
        this.panelY = GameCanvas.screenHeight - 47;
        this.chatInput = new ChatBox();
        this.chatInput.lineCount = 2;
        this.chatInput.x = 2;
        // The chat box sits just above the bottom soft-key area. It is painted only while it holds
        // text.
        this.chatInput.y = GameCanvas.screenHeight - BaseScreen.lineHeight - 25;
        this.chatInput.width = GameCanvas.screenWidth - 4;
        this.chatInput.height = BaseScreen.lineHeight + 2;
        this.chatInput.visible = true;
        this.menuButton = new MenuOption("Menu", new RoomMenuAction(this));
        this.chatButton = new MenuOption("Chat", new ChatCommand(this));
        this.switchTeamButton = new MenuOption("\u0110\u1ed5i phe", new SwitchTeamCommand(this));
        this.addFriendButton = new MenuOption("K\u1ebft b\u1ea1n v\u1edbi..", new AddFriendMenuAction(this));
        this.readyButton = new MenuOption("S\u1eb5n s\u00e0ng", new ReadyAction(this));
        this.startButton = new MenuOption("B\u1eaft \u0111\u1ea7u", new StartMatchAction(this));
        this.quitButton = new MenuOption("R\u1eddi tr\u1eadn chi\u1ebfn", new LeaveRoomAction(this));
        this.selectButton = new MenuOption("Ch\u1ecdn", new SelectAction(this));
        new MenuOption("Left", new PrevIndexAction(this));
        new MenuOption("Right", new NextIndexAction(this));
        // Initial soft keys. update reassigns them on every call according to chat text, ownership
        // and open panels.
        this.leftCommand = this.menuButton;
        this.rightCommand = this.quitButton;
    }

    /**
     * Sends message code 71 with no payload, then shows a cancelable wait dialog until the server
     * answers.
     */
    protected static void requestTeamSwitch() {
        MessageSender messageSender = MessageSender.getInstance();
        NetMessage msg = new NetMessage(71);
        messageSender.connection.send(msg);
        msg.close();
        GameCanvas.showCancelable("\u0110ang th\u1ef1c hi\u1ec7n...");
    }

    /**
     * Moves a player's PlayerInfo to targetSlot and puts a fresh PlayerInfo in the old seat.
     * Anything already at targetSlot is overwritten. When the mover is the local player, selfSlot
     * follows so later reads hit the new seat.
     */
    public final void moveSlot(int playerId, byte targetSlot) {
        int fromIndex = this.indexOfSlot(playerId);
        this.slots.setElementAt(this.slots.elementAt(fromIndex), targetSlot);
        this.slots.setElementAt(new PlayerInfo(), fromIndex);
        if (playerId == TerrainMidlet.playerInfo.id) {
            this.selfSlot = targetSlot;
        }
    }

    /**
     * Lists every other occupied seat, each bound to a friend-request action for that player.
     */
    protected final void showFriendMenu() {
        PlayerInfo playerInfo;
        Vector items = new Vector();
        for (int i = 0; i < this.slots.size(); ++i) {
            playerInfo = (PlayerInfo) this.slots.elementAt(i);
            if (playerInfo.id == TerrainMidlet.playerInfo.id || playerInfo.id == -1) continue;
            items.addElement(new MenuOption(playerInfo.name, new FriendAddAction(this, playerInfo)));
        }
        GameCanvas.menuLayout.show(items, 0);
    }

    /**
     * Lists every other occupied seat, each bound to a kick action for that player.
     */
    protected final void showKickMenu() {
        PlayerInfo playerInfo;
        Vector items = new Vector();
        for (int i = 0; i < this.slots.size(); ++i) {
            playerInfo = (PlayerInfo) this.slots.elementAt(i);
            if (playerInfo.id == TerrainMidlet.playerInfo.id || playerInfo.id == -1) continue;
            items.addElement(new MenuOption(playerInfo.name, new KickAction(this, playerInfo)));
        }
        GameCanvas.menuLayout.show(items, 0);
    }

    /**
     * Checks start conditions, then sends message code 20. Ready counts cover only the other
     * seated players, while side sizes count every occupied seat by index parity. For example,
     * owner at 0 and a ready player at 1 give sides 1 and 1 with one ready and none unready, so
     * the match starts.
     */
    protected final void tryStartMatch() {
        int readyTeamA = 0;
        int unreadyTeamA = 0;
        int teamASize = 0;
        int teamBSize = 0;
        for (int i = 0; i < this.slots.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo) this.slots.elementAt(i);
            if (playerInfo.id != TerrainMidlet.playerInfo.id && playerInfo.id != -1) {
                if (playerInfo.ready) {
                    ++readyTeamA;
                } else {
                    ++unreadyTeamA;
                }
            }
            if (playerInfo.id == -1) continue;
            System.out.println(new StringBuffer().append("SLOT AT ").append(i).toString());
            // Even seats count toward one side and odd seats toward the other, matching the left
            // and right layout in drawPlayers.
            if (i % 2 == 0) {
                ++teamASize;
                continue;
            }
            ++teamBSize;
        }
        if (teamASize != teamBSize) {
            GameCanvas.showMessage("S\u1ed1 ng\u01b0\u1eddi 2 \u0111\u1ed9i ch\u01b0a b\u1eb1ng nhau.");
            return;
        }
        // At least one other player must be ready and none may be unready.
        if (readyTeamA == 0 || unreadyTeamA > 0) {
            GameCanvas.showMessage("M\u1ecdi ng\u01b0\u1eddi ch\u01b0a s\u1eb5n s\u00e0ng.");
            return;
        }
        // The host must be able to cover the bet as well.
        if (this.betAmount > TerrainMidlet.playerInfo.money) {
            GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n c\u01b0\u1ee3c.");
            return;
        }
        GameCanvas.showCancelable("\u0110ang b\u1eaft \u0111\u1ea7u");
        MessageSender messageSender = MessageSender.getInstance();
        NetMessage msg = new NetMessage(20);
        messageSender.connection.send(msg);
        msg.close();
    }

    /**
     * Drops the message while the cooldown runs or when it is blank. Otherwise it clears the box,
     * sends the text, echoes it as a bubble over the local seat, and blocks sending for 50 update
     * calls.
     */
    protected final void sendChat() {
        if (this.sendCooldown != 0) {
            return;
        }
        String message = this.chatInput.getText();
        if (message.trim().equals("")) {
            return;
        }
        this.chatInput.setText("");
        MessageSender.getInstance().sendChat(message);
        this.showSlotChat(TerrainMidlet.playerInfo.id, message);
        this.sendCooldown = 50;
    }

    /**
     * Opens the shared message dialog for the bet amount and makes it the current dialog so it
     * gets input.
     */
    protected final void promptBet() {
        GameCanvas.messageDialog.show("S\u1ed1 ti\u1ec1n c\u01b0\u1ee3c", new BetSubmitAction(this), new BackAction(this), 1);
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    /**
     * Leaves the board, then returns to the battle list if one has been loaded, or else to the
     * main menu.
     */
    protected static void leaveRoom() {
        MessageSender.getInstance().leaveBoard();
        if (GameCanvas.battleListScreen.battles == null) {
            GameCanvas.mainMenuScreen.activate();
        } else {
            GameCanvas.battleListScreen.activate();
        }
    }

    /**
     * Offers the four room sizes, largest first. Each option is bound to its own action.
     */
    protected final void showModeMenu() {
        Vector items = new Vector();
        items.addElement(new MenuOption("4 vs 4", new SendCommand8Action(this)));
        items.addElement(new MenuOption("3 vs 3", new SendCommand6Action(this)));
        items.addElement(new MenuOption("2 vs 2", new SendCommand4Action(this)));
        items.addElement(new MenuOption("1 vs 1", new SendCommand2Action(this)));
        GameCanvas.menuLayout.show(items, 0);
    }

    /**
     * Closes the picker dialog before storing the chosen map. paint draws mapImages at this index,
     * so it must stay in 0 to 4.
     */
    public final void setMapIndex(byte mapIndex) {
        GameCanvas.clearDialog();
        this.mapIndex = mapIndex;
    }

    /**
     * Finds the seat holding playerId, records the chosen weapon, and shows its stat text above
     * that seat.
     */
    public final void setSlotWeapon(int playerId, byte weaponId) {
        PlayerInfo playerInfo = null;
        for (int i = 0; i < this.slots.size(); ++i) {
            PlayerInfo slot = (PlayerInfo) this.slots.elementAt(i);
            if (slot.id != playerId) continue;
            playerInfo = slot;
            break;
        }
        playerInfo.weapon = weaponId;
        this.showSlotChat(playerId, weaponStats[weaponId]);
    }

    /**
     * Returns the first seat index whose id matches, or -1 when none does.
     */
    private int indexOfSlot(int playerId) {
        for (int i = 0; i < this.slots.size(); ++i) {
            PlayerInfo slot = (PlayerInfo) this.slots.elementAt(i);
            if (slot.id != playerId) continue;
            return i;
        }
        return -1;
    }

    /**
     * Key index 2 moves backward and key index 3 moves forward. The map picker takes priority and
     * wraps over 0 to 4. Otherwise the cursor steps through four stops: item 0, item 1, item 2 and
     * the weapon box. Stepping past either end of the item bar lands on the weapon box, and
     * leaving the box re-enters the bar at the near end. Open skill or gun panels instead cycle
     * their own cursor over 0 to 2.
     */
    public final void handleInput() {
        if (BaseScreen.keyDown[2]) {
            if (this.mapPickerOpen) {
                // mapIndex is a byte, so 0 minus one gives -1, which the check below wraps to 4.
                --this.mapIndex;
                if (this.mapIndex < 0) {
                    this.mapIndex = 4;
                }
            } else if (this.focusArea == 0) {
                if (this.skillPanelOpen) {
                    --this.skillCursor;
                    if (this.skillCursor < 0) {
                        this.skillCursor = 2;
                    }
                    this.showSkillInfo();
                } else {
                    --this.itemCursor;
                    // Going back from item 0 moves focus to the weapon box. itemCursor is left at
                    // -1, but that does no harm because the bar highlight needs focusArea 0.
                    if (this.itemCursor < 0) {
                        this.focusArea = 1;
                        this.showSlotWeaponInfo();
                    } else {
                        this.showItemInfo();
                    }
                }
            } else if (this.focusArea == 1) {
                if (this.gunPanelOpen) {
                    --this.gunCursor;
                    if (this.gunCursor < 0) {
                        this.gunCursor = 2;
                    }
                    this.showGunInfo();
                } else {
                    this.focusArea = 0;
                    // Coming back from the weapon box re-enters the bar at its last slot.
                    this.itemCursor = 2;
                    this.showItemInfo();
                }
            }
        } else if (BaseScreen.keyDown[3]) {
            if (this.mapPickerOpen) {
                ++this.mapIndex;
                if (this.mapIndex >= 5) {
                    this.mapIndex = 0;
                }
            } else if (this.focusArea == 0) {
                if (this.skillPanelOpen) {
                    ++this.skillCursor;
                    if (this.skillCursor >= 3) {
                        this.skillCursor = 0;
                    }
                    this.showSkillInfo();
                } else {
                    ++this.itemCursor;
                    // Stepping past item 2 moves to the weapon box, which is the fourth stop of
                    // the cycle.
                    if (this.itemCursor >= 3) {
                        this.focusArea = 1;
                        this.showSlotWeaponInfo();
                    } else {
                        this.showItemInfo();
                    }
                }
            } else if (this.focusArea == 1) {
                if (this.gunPanelOpen) {
                    ++this.gunCursor;
                    if (this.gunCursor >= 3) {
                        this.gunCursor = 0;
                    }
                    this.showGunInfo();
                } else {
                    this.focusArea = 0;
                    this.itemCursor = 0;
                    this.showItemInfo();
                }
            }
        }
        // The base class handles the remaining keys, then the key state is cleared so one press is
        // not acted on twice.
        super.handleInput();
        BaseScreen.clearKeys();
    }

    private void showSlotWeaponInfo() {
        // Shows the stat text of the local player's weapon next to the weapon box, 64 px right of
        // the panel start.
        byte weaponId = ((PlayerInfo) this.slots.elementAt(this.selfSlot)).weapon;
        this.hudText.reshow(50, this.panelX + 10 + 64, this.panelY, weaponStats[weaponId]);
    }

    private void showGunInfo() {
        // Gun slots are spaced 24 px here. For example, gunCursor 2 puts the bubble at panelX +
        // 58, 20 px above the panel.
        this.hudText.reshow(50, this.panelX + 10 + this.gunCursor * 24, this.panelY - 20, weaponStats[this.gunCursor]);
    }

    private void showItemInfo() {
        // Cells step 16 px here (itemCursor << 4), so item 2 is placed at panelX + 42. The text
        // comes from skillNames through skillIds.
        this.hudText.reshow(20, this.panelX + 10 + (this.itemCursor << 4), this.panelY, skillNames[this.skillIds[this.itemCursor]]);
    }

    private void showSkillInfo() {
        // Same placement as showItemInfo but 20 px higher, over the open skill bar. The cursor
        // indexes skillNames directly.
        this.hudText.reshow(20, this.panelX + 10 + (this.skillCursor << 4), this.panelY - 20, skillNames[this.skillCursor]);
    }

    /**
     * Counts both cooldowns down toward 0, then picks the soft-key commands. With empty chat: Menu
     * on the left, and on the right Quit, Ready for guests or Start for the owner, with Select in
     * the centre. An open panel or picker clears both side keys. With text in the chat box, the
     * centre key sends it and the right key belongs to the box.
     */
    public final void update() {
        if (this.readyCooldown > 0) {
            --this.readyCooldown;
        }
        if (this.sendCooldown > 0) {
            --this.sendCooldown;
        }
        if (this.chatInput.getText().equals("")) {
            this.leftCommand = this.menuButton;
            this.rightCommand = this.quitButton;
            // Guests see Ready. Its label switches to the not-ready wording when the local seat is
            // already marked ready.
            if (this.ownerId != TerrainMidlet.playerInfo.id) {
                this.rightCommand = this.readyButton;
                this.readyButton.label = "S\u1eb5n s\u00e0ng";
                for (int i = 0; i < this.slots.size(); ++i) {
                    PlayerInfo playerInfo = (PlayerInfo) this.slots.elementAt(i);
                    if (playerInfo.id != TerrainMidlet.playerInfo.id || !playerInfo.ready) continue;
                    this.readyButton.label = "Kh\u00f4ng s.s\u00e0ng";
                    if (this.readyCooldown == 0) {
                        this.centerCommand = this.readyButton;
                        continue;
                    }
                    this.centerCommand = null;
                }
            } else {
                this.rightCommand = this.startButton;
                this.startButton.label = "B\u1eaft \u0111\u1ea7u";
            }
            this.centerCommand = this.selectButton;
            if (this.skillPanelOpen || this.gunPanelOpen || this.mapPickerOpen) {
                this.rightCommand = null;
                this.leftCommand = null;
            }
        } else {
            this.centerCommand = this.chatButton;
            this.rightCommand = this.chatInput.command;
        }
        this.chatInput.update();
    }

    /**
     * Draws back to front: background strip, two floor rows, the item bar and weapon box, the map
     * and bet, the player's money, the seats, then any open bar. Highlights blink because
     * frameCount % 10 > 5 picks yellow on 4 of every 10 frames and red otherwise.
     */
    public final void paint(Graphics g) {
        super.clearBackground(g);
        for (int i = 0; i < GameCanvas.screenWidth; i += 32) {
            // The strip is tiled every 32 px across the width, with its top 159 px above the
            // bottom.
            g.drawImage(menuBackground, i, GameCanvas.screenHeight - 144 - 15, 0);
        }
        for (int j = 0; j < 2; ++j) {
            for (int i = 0; i < GameCanvas.screenWidth; i += 32) {
                // Two floor rows whose tops sit 68 px and 116 px above the bottom.
                g.drawImage(tileImages[8], i, GameCanvas.screenHeight - 48 * (j + 1) - 20, 0);
            }
        }
        for (int i = 0; i < this.itemSlots; ++i) {
            if (i == this.itemCursor && this.focusArea == 0 && !this.skillPanelOpen && !this.mapPickerOpen) {
                g.setColor(GameCanvas.frameCount % 10 > 5 ? 0xFFFF00 : 0xFF0000);
                g.fillRect(this.panelX + i * 18 - 1, this.panelY - 1, 18, 18);
            }
            if (this.skillIds[i] != -1) {
                // The item sheet is a vertical strip of 16x16 icons, so skill id n is the row
                // starting at y = 16n.
                g.drawRegion(itemImages[0], 0, 16 * this.skillIds[i], 16, 16, 0, this.panelX + i * 18, this.panelY, 0);
            }
        }
        if (this.focusArea == 1 && !this.gunPanelOpen && !this.mapPickerOpen) {
            g.setColor(GameCanvas.frameCount % 10 > 5 ? 0xFFFF00 : 0xFF0000);
            g.fillRect(this.panelX + 54 - 1, this.panelY - 1, 26, 18);
        }
        // This reads the local seat, so selfSlot must already point into slots.
        byte weaponId = ((PlayerInfo) this.slots.elementAt(this.selfSlot)).weapon;
        if (weaponId != -1) {
            // The gun icon sheet is a horizontal strip of 24x16 frames, picked by weapon id.
            g.drawRegion(itemImages[1], weaponId * 24, 0, 24, 16, 0, this.panelX + 54, this.panelY, 0);
        }
        if (this.arrowPhase == 44) {
            this.arrowPhase = 45;
        } else {
            this.arrowPhase = 44;
        }
        if (this.mapPickerOpen) {
            g.setColor(GameCanvas.frameCount % 10 > 5 ? 0xFFFF00 : 0xFF0000);
            g.fillRect(GameCanvas.halfWidth - 41, 2, 82, 42);
            // Transforms 4 and 7 are the MIDP mirror-rotate-270 and mirror-rotate-90, so one arrow
            // image points in both directions on either side of the thumbnail.
            g.drawRegion(tileImages[7], 0, 0, 13, 11, 4, GameCanvas.halfWidth - (this.arrowPhase + 10), this.arrowY - 5, 0);
            g.drawRegion(tileImages[7], 0, 0, 13, 11, 7, GameCanvas.halfWidth + this.arrowPhase, this.arrowY - 5, 0);
        }
        // Anchor 17 is HCENTER | TOP, so the map thumbnail hangs centred from y = 3.
        g.drawImage(mapImages[this.mapIndex], GameCanvas.halfWidth, 3, 17);
        TextRenderer.smallFont.drawText(g, new StringBuffer().append("C\u01b0\u1ee3c: ").append(this.betAmount).append("~").toString(), GameCanvas.halfWidth, 43, 2);
        String coins = new StringBuffer().append(TerrainMidlet.playerInfo.money).append("~").toString();
        TextRenderer.smallFont.drawText(g, coins, 3, GameCanvas.screenHeight - 37, 0);
        this.drawPlayers(g);
        if (this.skillPanelOpen && this.focusArea == 0) {
            this.drawItemBar(g);
        }
        if (this.gunPanelOpen) {
            this.drawGunBar(g);
        }
        // Drops any translation and clip left on the Graphics, so the chat box and base-class
        // overlays draw in full-screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (!this.chatInput.getText().equals("")) {
            this.chatInput.paint(g);
        }
        super.paint(g);
    }

    /**
     * Loops over exactly eight seats and skips empty ones. Side 0 (even index) mirrors the gun
     * model with transform 2 and shifts it 2 px right, while side 1 shifts it 2 px left. Anchor 3
     * centres each sprite on the seat point. A ready seat gets the ok tag, or the owner tag if it
     * holds the owner.
     */
    private void drawPlayers(Graphics g) {
        for (int i = 0; i < 8; ++i) {
            PlayerInfo playerInfo = (PlayerInfo) this.slots.elementAt(i);
            if (playerInfo.id == -1) continue;
            // even slots sit on one side of the room, odd slots on the other
            int side = i % 2 == 0 ? 0 : 1;
            g.drawRegion(itemImages[2], 24 * playerInfo.weapon, 0, 24, 24, side == 0 ? 2 : 0, this.slotX[i] + (side == 0 ? 2 : -2), this.slotY[i] + 2, 3);
            g.drawImage(playerImages[side], this.slotX[i], this.slotY[i], 3);
            // Rank badges are 12x12 rows in a vertical strip, so rank r starts at y = 12r.
            g.drawRegion(badgeImage, 0, 12 * playerInfo.rank, 12, 12, 0, this.slotX[i], this.slotY[i] - 15, 3);
            TextRenderer.normalFont.drawText(g, playerInfo.name, this.slotX[i], this.slotY[i] + 14, 2);
            if (!playerInfo.ready) continue;
            if (playerInfo.id != this.ownerId) {
                TextRenderer.smallFont.drawText(g, "ok", this.slotX[i], this.slotY[i] - 32, 2);
                continue;
            }
            TextRenderer.smallFont.drawText(g, "ch\u1ee7", this.slotX[i], this.slotY[i] - 32, 2);
        }
    }

    /**
     * Opens above the panel on a black 56x20 backdrop and shows all three skills in id order,
     * letting skillCursor choose one to place in the item slot.
     */
    private void drawItemBar(Graphics g) {
        g.setColor(0);
        g.fillRect(this.panelX - 2, this.panelY - 22, 56, 20);
        for (int i = 0; i < this.itemSlots; ++i) {
            if (i == this.skillCursor && this.focusArea == 0) {
                g.setColor(GameCanvas.frameCount % 10 > 5 ? 0xFFFF00 : 0xFF0000);
                g.fillRect(this.panelX + i * 18 - 1, this.panelY - 21, 18, 18);
            }
            g.drawRegion(itemImages[0], 0, i * 16, 16, 16, 0, this.panelX + i * 18, this.panelY - 20, 0);
        }
    }

    /**
     * Shows the three guns in id order on a 26 px pitch, with a blinking highlight on gunCursor.
     */
    private void drawGunBar(Graphics g) {
        for (int i = 0; i < this.gunSlots; ++i) {
            if (i == this.gunCursor) {
                g.setColor(GameCanvas.frameCount % 10 > 5 ? 0xFFFF00 : 0xFF0000);
                g.fillRect(this.panelX + i * 26 - 1, this.panelY - 21, 26, 18);
            }
            g.drawRegion(itemImages[1], i * 24, 0, 24, 16, 0, this.panelX + i * 26, this.panelY - 20, 0);
        }
    }

    public final void activate() {
        super.activate();
    }

    /**
     * Returns the name at the matching seat, or an empty string when no seat has that id.
     */
    public final String getSlotName(int playerId) {
        PlayerInfo playerInfo;
        for (int i = 0; i < this.slots.size(); ++i) {
            playerInfo = (PlayerInfo) this.slots.elementAt(i);
            if (playerInfo.id != playerId) continue;
            return playerInfo.name;
        }
        return "";
    }

    /**
     * Stores the bet and seat list, marks the owner ready through setOwnerId, and records the
     * local player's seat. If the local player is absent from the list, selfSlot keeps its
     * previous value.
     */
    public final void setRoom(int ownerId, int betAmount, Vector slots) {
        this.betAmount = betAmount;
        this.slots = slots;
        this.setOwnerId(ownerId);
        PlayerInfo playerInfo = null;
        for (int i = 0; i < slots.size(); ++i) {
            playerInfo = (PlayerInfo) slots.elementAt(i);
            if (playerInfo.id != TerrainMidlet.playerInfo.id) continue;
            this.selfSlot = i;
            return;
        }
    }

    /**
     * Records the new owner and marks every seat with that id as ready. The owner therefore draws
     * with the owner tag, and the start check does not wait on the owner.
     */
    public final void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
        for (int i = 0; i < this.slots.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo) this.slots.elementAt(i);
            if (playerInfo.id != this.ownerId) continue;
            playerInfo.ready = true;
        }
    }

    /**
     * Shows a bubble 10 px above the seat of playerId. The seat must be found, because the -1 from
     * indexOfSlot would index past the start of slotX.
     */
    public final void showSlotChat(int playerId, String message) {
        int slotIndex = this.indexOfSlot(playerId);
        ChatBubble chatBubble = new ChatBubble();
        chatBubble.show(50, this.slotX[slotIndex], this.slotY[slotIndex] - 10, message);
    }

    /**
     * Empties every seat holding the id: id -1, empty name and not ready. If that was the local
     * seat, the item slots go back to the default skill order.
     */
    public final void clearSlot(int id) {
        for (int i = 0; i < this.slots.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo) this.slots.elementAt(i);
            if (playerInfo.id != id) continue;
            playerInfo.id = -1;
            playerInfo.name = "";
            playerInfo.ready = false;
            if (i != this.selfSlot) continue;
            this.resetSkillIds();
        }
    }

    /**
     * Clears the ready flag on every seat, including the owner's.
     */
    public final void clearReadyFlags() {
        for (int i = 0; i < this.slots.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo) this.slots.elementAt(i);
            playerInfo.ready = false;
        }
    }

    /**
     * Sets the ready flag on every seat whose id matches sourceId.
     */
    public final void setReady(int sourceId, boolean ready) {
        for (int i = 0; i < this.slots.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo) this.slots.elementAt(i);
            if (playerInfo.id != sourceId) continue;
            playerInfo.ready = ready;
        }
    }

    /**
     * A new bet clears every ready flag, owner included, so players must confirm again under the
     * new stake.
     */
    public final void setBetAndUnready(int betAmount) {
        this.betAmount = betAmount;
        for (int i = 0; i < this.slots.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo) this.slots.elementAt(i);
            playerInfo.ready = false;
        }
    }

    /**
     * Typing reaches the chat box only when no dialog is open, so dialog input does not leak into
     * chat. The base class sees every key.
     */
    public final void onKeyPress(int keyCode) {
        if (GameCanvas.currentDialog == null) {
            this.chatInput.onKeyPress(keyCode);
        }
        super.onKeyPress(keyCode);
    }

    /**
     * Builds the room menu in a fixed order: switch side, owner-only settings, add friend,
     * owner-only kick, view records, and finally quit. The three player-related entries appear
     * only when at least one other seat is occupied.
     */
    static void showRoomMenu(RoomScreen roomScreen) {
        MenuOption options = new MenuOption("C\u00e0i \u0111\u1eb7t..", new GameMenuAction(roomScreen));
        MenuOption exile = new MenuOption("Kick..", new KickMenuAction(roomScreen));
        Vector menuItems = new Vector();
        menuItems.addElement(roomScreen.switchTeamButton);
        if (roomScreen.ownerId == TerrainMidlet.playerInfo.id) {
            menuItems.addElement(options);
        }
        boolean hasRemotePlayers = false;
        for (int i = 0; i < roomScreen.slots.size(); ++i) {
            PlayerInfo playerInfo = (PlayerInfo) roomScreen.slots.elementAt(i);
            if (playerInfo.id == TerrainMidlet.playerInfo.id || playerInfo.id == -1) continue;
            hasRemotePlayers = true;
            break;
        }
        if (hasRemotePlayers) {
            menuItems.addElement(roomScreen.addFriendButton);
        }
        if (hasRemotePlayers && roomScreen.ownerId == TerrainMidlet.playerInfo.id) {
            menuItems.addElement(exile);
        }
        if (hasRemotePlayers) {
            menuItems.addElement(new MenuOption("Xem th\u00e0nh t\u00edch..", new RecordMenuAction(roomScreen)));
        }
        menuItems.addElement(roomScreen.quitButton);
        GameCanvas.menuLayout.show(menuItems, 0);
    }

    /**
     * Flips the local seat's ready state. Becoming ready needs money at least equal to the bet and
     * starts a 100-tick cooldown, while dropping ready has no check. Sends message code 16 with
     * the new state as a boolean.
     */
    static void toggleReady(RoomScreen roomScreen) {
        boolean ready = !((PlayerInfo) roomScreen.slots.elementAt(roomScreen.selfSlot)).ready;
        if (ready) {
            if (TerrainMidlet.playerInfo.money < roomScreen.betAmount) {
                GameCanvas.showMessage("B\u1ea1n kh\u00f4ng th\u1ec3 s\u1eb5n s\u00e0ng do kh\u00f4ng \u0111\u1ee7 ti\u1ec1n c\u01b0\u1ee3c");
                return;
            }
            roomScreen.readyCooldown = 100;
        }
        GameCanvas.showCancelable("\u0110ang s\u1eb5n s\u00e0ng");
        MessageSender messageSender = MessageSender.getInstance();
        NetMessage msg = new NetMessage(16);
        try {
            msg.getOutput().writeBoolean(ready);
        }
        catch (IOException e) {}
        messageSender.connection.send(msg);
        msg.close();
    }

    /**
     * Accessors from here to the end let the menu action classes read and set the private panel
     * state and refresh the info bubble.
     */
    static int getFocusArea(RoomScreen roomScreen) {
        return roomScreen.focusArea;
    }

    static boolean isSkillPanelOpen(RoomScreen roomScreen) {
        return roomScreen.skillPanelOpen;
    }

    static int getItemCursor(RoomScreen roomScreen) {
        return roomScreen.itemCursor;
    }

    static int getSkillCursor(RoomScreen roomScreen) {
        return roomScreen.skillCursor;
    }

    static void setSkillPanelOpen(RoomScreen roomScreen, boolean skillPanelOpen) {
        roomScreen.skillPanelOpen = skillPanelOpen;
    }

    static void refreshItemInfo(RoomScreen roomScreen) {
        roomScreen.showItemInfo();
    }

    static void refreshSkillInfo(RoomScreen roomScreen) {
        roomScreen.showSkillInfo();
    }

    static boolean isGunPanelOpen(RoomScreen roomScreen) {
        return roomScreen.gunPanelOpen;
    }

    static void setGunPanelOpen(RoomScreen roomScreen, boolean gunPanelOpen) {
        roomScreen.gunPanelOpen = gunPanelOpen;
    }

    static int getGunCursor(RoomScreen roomScreen) {
        return roomScreen.gunCursor;
    }

    static void refreshGunInfo(RoomScreen roomScreen) {
        roomScreen.showGunInfo();
    }

    /**
     * Returns ammoSlots, which stays at its initial 3 unless changed through code not shown in
     * this class.
     */
    static byte getAmmoSlots(RoomScreen roomScreen) {
        return roomScreen.ammoSlots;
    }

    /**
     * Opens the shared dialog for a room password, using input mode 3, and gives it focus.
     */
    static void promptPassword(RoomScreen roomScreen) {
        GameCanvas.messageDialog.show("\u0110\u1eb7t m\u1eadt kh\u1ea9u", new PasswordSubmitAction(roomScreen), new CancelAction(roomScreen), 3);
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    /**
     * Opens the shared dialog for a room name, using input mode 0, and gives it focus.
     */
    static void promptRoomName(RoomScreen roomScreen) {
        GameCanvas.messageDialog.show("\u0110\u1eb7t t\u00ean tr\u1eadn chi\u1ebfn", new NameSubmitAction(roomScreen), new CancelAction(roomScreen), 0);
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }

    static {
        // Loads every image once, when the class is first used. Each screen instance shares these
        // static arrays.
        RoomScreen.playerImages = new Image[2];
        RoomScreen.itemImages = new Image[3];
        RoomScreen.playerImages[0] = MathUtil.loadImage("/player/playerLeft.png");
        RoomScreen.playerImages[1] = MathUtil.loadImage("/player/playerRight.png");
        RoomScreen.tileImages[0] = MathUtil.loadImage("/gui/r0.png");
        RoomScreen.tileImages[1] = MathUtil.loadImage("/gui/r1.png");
        RoomScreen.tileImages[2] = MathUtil.loadImage("/gui/chair0.png");
        RoomScreen.tileImages[3] = MathUtil.loadImage("/gui/chair1.png");
        RoomScreen.tileImages[4] = MathUtil.loadImage("/gui/r2.png");
        RoomScreen.tileImages[5] = MathUtil.loadImage("/gui/ready.png");
        RoomScreen.tileImages[6] = MathUtil.loadImage("/gui/owner.png");
        RoomScreen.tileImages[7] = MathUtil.loadImage("/gui/arrowup.png");
        RoomScreen.tileImages[8] = MathUtil.loadImage("/gui/tile1.png");
        RoomScreen.badgeImage = MathUtil.loadImage("/gui/quanham.png");
        RoomScreen.menuBackground = MathUtil.loadImage("/gui/menubg.png");
        RoomScreen.itemImages[0] = MathUtil.loadImage("/gui/item.png");
        RoomScreen.itemImages[1] = MathUtil.loadImage("/item/itemGun.png");
        RoomScreen.itemImages[2] = MathUtil.loadImage("/item/gunModel.png");
        // Five map images, map0 to map4, which match the 0 to 4 range that handleInput wraps
        // mapIndex over.
        RoomScreen.mapImages = new Image[5];
        for (int i = 0; i < 5; ++i) {
            RoomScreen.mapImages[i] = MathUtil.loadImage(new StringBuffer().append("/map/map").append(i).append(".png").toString());
        }
    }
}
