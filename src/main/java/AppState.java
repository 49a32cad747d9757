/*
 * Decodes each incoming server message by its numeric type and routes the result either to the
 * server link (lobby, room, friend and shop screens) or straight into the static battle state on
 * BattleScreen and GameCanvas. handleMessage reads fields from the message's input stream in a
 * fixed order per type, so each case must consume exactly the bytes the server wrote, and
 * list-style cases loop until the stream reports nothing available. Battle cases check soldier
 * indexes with isPlayerIndex before touching the players array. The instance is a lazily created
 * singleton, and serverLink must be assigned before any forwarding method or link-bound case runs.
 */
import java.util.Vector;

// Singleton that decodes incoming server messages and forwards them to the server link and game screens.
public final class AppState {
    /**
     * Receives every lobby and room callback; it is dereferenced without a null check, so it has
     * to be set before connect, showWaiting or any message arrives.
     */
    ServerLink serverLink;
    private static AppState instance;

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; there
     * is no locking around the creation.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public final void showWaiting() {
        serverLink.showWaiting();
    }

    public final void connect() {
        serverLink.connect();
    }

    public final void onServerOffline() {
        serverLink.onServerOffline();
    }

    /**
     * Network indexes arrive as signed bytes, so this rejects negatives and anything past the
     * soldier array; with a four-entry array, indexes 0 to 3 pass and 4 or -1 fail.
     */
    private static boolean isPlayerIndex(int index) {
        return index >= 0 && index < BattleScreen.army.players.length;
    }

    /**
     * Each case reads its payload field by field and returns; a read past the end, or any other
     * exception, aborts the rest of that case and is printed below, so fields already applied stay
     * applied while later ones are lost.
     */
    public final void handleMessage(NetMessage message) {
        try {
            switch (message.type) {
                case 3:
                    // A successful login replaces the global player record, so earlier references
                    // to the old record no longer see updates.
                    TerrainMidlet.playerInfo = new PlayerInfo();
                    TerrainMidlet.playerInfo.id = message.getInput().readInt();
                    TerrainMidlet.playerInfo.money = message.getInput().readInt();
                    // Skips a two-byte field so the following int lines up with the server's
                    // layout.
                    message.getInput().readShort();
                    // The server sends accumulated experience; updateLevel turns it into level,
                    // percent and rank.
                    TerrainMidlet.playerInfo.updateLevel(message.getInput().readInt());
                    serverLink.onLoginSuccess();
                    return;
                case 4:
                    serverLink.onLoginFailed();
                    return;
                case 5:
                    InfoEntry entry = new InfoEntry();
                    entry.id = message.getInput().readInt();
                    entry.title = message.getInput().readUTF();
                    entry.content = message.getInput().readUTF();
                    serverLink.showInfoEntry(entry);
                    return;
                case 6:
                    Vector zones = new Vector();
                    // Zone records are four bytes each, read until the stream is drained; a
                    // truncated final record throws before showZones is called, so none of the
                    // zones are shown.
                    while (message.getInput().available() > 0) {
                        ZoneInfo zone = new ZoneInfo();
                        zone.id = message.getInput().readByte();
                        zone.freeBattles = message.getInput().readByte();
                        zone.waitingBattles = message.getInput().readByte();
                        zone.type = message.getInput().readByte();
                        zones.addElement(zone);
                    }
                    serverLink.showZones(zones);
                    return;
                case 7:
                    Vector battles = new Vector();
                    // A single leading byte precedes the battle records and is handed to
                    // showBattles alongside the list.
                    byte idx = message.getInput().readByte();
                    while (message.getInput().available() > 0) {
                        BattleInfo battle = new BattleInfo();
                        battle.id = message.getInput().readByte();
                        battle.playerCount = message.getInput().readByte();
                        battle.maxPlayers = message.getInput().readByte();
                        battle.hasPassword = message.getInput().readBoolean();
                        battle.bet = message.getInput().readInt();
                        // A boolean in each battle record is read only to keep the stream aligned.
                        message.getInput().readBoolean();
                        battle.name = message.getInput().readUTF();
                        battles.addElement(battle);
                    }
                    serverLink.showBattles(idx, battles);
                    return;
                case 8:
                    // The room header (owner, bet, map) comes first, then one record per slot in
                    // slot order.
                    int roomOwnerId = message.getInput().readInt();
                    int roomBet = message.getInput().readInt();
                    byte roomMap = message.getInput().readByte();
                    Vector playersInRoom = new Vector();
                    while (message.getInput().available() > 0) {
                        PlayerInfo roomPlayer = new PlayerInfo();
                        roomPlayer.id = message.getInput().readInt();
                        // An id of -1 marks an empty slot whose record is just that int, so no
                        // further fields are read for it; the slot still takes its place in the
                        // list so positions match the room.
                        if (roomPlayer.id == -1) {
                            roomPlayer.name = "";
                        } else {
                            roomPlayer.name = message.getInput().readUTF();
                            roomPlayer.money = message.getInput().readInt();
                            roomPlayer.updateLevel(message.getInput().readInt());
                            roomPlayer.status = message.getInput().readByte();
                            roomPlayer.ready = message.getInput().readBoolean();
                        }
                        playersInRoom.addElement(roomPlayer);
                    }
                    serverLink.enterRoom(roomOwnerId, roomBet, playersInRoom, roomMap);
                    return;
                case 9:
                    int senderId = message.getInput().readInt();
                    String textMessage = message.getInput().readUTF();
                    serverLink.showChat(textMessage, senderId);
                    return;
                case 10:
                    String failedString = message.getInput().readUTF();
                    serverLink.showWarning(failedString);
                    return;
                case 11:
                    // Discards a short before the kicked player's id.
                    message.getInput().readShort();
                    int kickId = message.getInput().readInt();
                    serverLink.onKicked(kickId);
                    return;
                case 12:
                    PlayerInfo player1 = new PlayerInfo();
                    byte roomId = message.getInput().readByte();
                    player1.id = message.getInput().readInt();
                    player1.name = message.getInput().readUTF();
                    player1.money = message.getInput().readInt();
                    player1.updateLevel(message.getInput().readInt());
                    player1.status = message.getInput().readByte();
                    // A newly joined player always starts as not ready, whatever their earlier
                    // state.
                    player1.ready = false;
                    serverLink.onPlayerJoined(roomId, player1);
                    return;
                case 14:
                    int slot = message.getInput().readInt();
                    int ownerId = message.getInput().readInt();
                    // This case bypasses the server link and edits the room screen directly: the
                    // leaving player's slot is cleared and the room owner is updated, in that
                    // order.
                    GameCanvas.roomScreen.clearSlot(slot);
                    GameCanvas.roomScreen.setOwnerId(ownerId);
                    return;
                case 16:
                    int readyId = message.getInput().readInt();
                    boolean isReady = message.getInput().readBoolean();
                    serverLink.setPlayerReady(readyId, isReady);
                    return;
                case 17:
                    serverLink.showPrompt(message.getInput().readUTF());
                    return;
                case 19:
                    message.getInput().readShort();
                    int newBet = message.getInput().readInt();
                    serverLink.setBet(newBet);
                    return;
                case 20:
                    byte map = message.getInput().readByte();
                    byte turnTime = message.getInput().readByte();
                    // Eight spawn slots follow; an X of -1 marks an unused slot with no Y on the
                    // wire, so that slot consumes two bytes instead of four and its Y is filled
                    // with -1 locally.
                    short[] posX = new short[8];
                    short[] posY = new short[8];
                    for (int i = 0; i < 8; i++) {
                        posX[i] = message.getInput().readShort();
                        if (posX[i] != -1) {
                            posY[i] = message.getInput().readShort();
                        } else {
                            posY[i] = -1;
                        }
                    }
                    // Any open dialog is cleared before the battle is started and the battle
                    // screen activated.
                    GameCanvas.clearDialog();
                    GameCanvas.battleScreen.startBattle(map, turnTime, posX, posY);
                    GameCanvas.battleScreen.activate();
                    System.out.println("Nhan Message: START ARMY");
                    return;
                case 21:
                    byte armyIdMove = message.getInput().readByte();
                    short targetX = message.getInput().readShort();
                    short targetY = message.getInput().readShort();
                    // Stores the move target for the soldier to walk toward; targetX pairs with
                    // pathY as the destination.
                    if (isPlayerIndex(armyIdMove) && BattleScreen.army.players[armyIdMove] != null) {
                        BattleScreen.army.players[armyIdMove].targetX = targetX;
                        BattleScreen.army.players[armyIdMove].pathY = targetY;
                    }
                    System.out.println("Nhan Message: MOVE ARMY: " + armyIdMove);
                    return;
                case 22:
                    byte shooter = message.getInput().readByte();
                    byte style = message.getInput().readByte();
                    short x = message.getInput().readShort();
                    short y = message.getInput().readShort();
                    short angle = message.getInput().readShort();
                    byte charge = message.getInput().readByte();
                    byte shots = message.getInput().readByte();
                    // The shooter is snapped to the reported spot and its target set to the same
                    // point so it does not keep walking, then applyNetState launches the shot.
                    if (isPlayerIndex(shooter) && BattleScreen.army.players[shooter] != null) {
                        BattleScreen.army.players[shooter].posX = x;
                        BattleScreen.army.players[shooter].posY = y;
                        BattleScreen.army.players[shooter].targetX = x;
                        BattleScreen.army.players[shooter].pathY = y;
                        BattleScreen.army.players[shooter].applyNetState(shooter, style, x, y, angle, charge, shots);
                    }
                    System.out.println("Player: " + shooter + "Nhan Message: FIRE ARMY: " + shooter + "n Shoot: " + shots);
                    return;
                case 24:
                    byte turnIndex = message.getInput().readByte();
                    // A turn index of -1 is only logged; the current soldier is left unchanged.
                    if (turnIndex == -1) {
                        System.out.println("Loi Nhan Message: NEXT TURN: " + turnIndex);
                        return;
                    }
                    if (isPlayerIndex(turnIndex) && BattleScreen.army.players[turnIndex] != null) {
                        BattleScreen.army.currentIndex = turnIndex;
                        // The new turn's soldier is reset (move count, state, control, action
                        // lock, camera, timer) only while no battle message is pending; otherwise
                        // just currentIndex changes.
                        if (BattleScreen.message.equals("")) {
                            BattleScreen.army.players[BattleScreen.army.currentIndex].moveCount = 0;
                            BattleScreen.army.players[BattleScreen.army.currentIndex].state = 0;
                            BattleScreen.army.players[BattleScreen.army.currentIndex].controllable = true;
                            Soldier.actionLocked = false;
                            BattleScreen.camera.followSprite(BattleScreen.army.currentIndex);
                            // Restarts the turn countdown at the full turn time.
                            BattleScreen.hud.ticks = BattleScreen.hud.turnTime;
                            BattleScreen.hud.running = true;
                        }
                    }
                    System.out.println("Nhan Message: NEXT TURN: " + turnIndex);
                    return;
                case 25:
                    byte wind = message.getInput().readByte();
                    BattleScreen.setWind(wind);
                    System.out.println("Nhan Message: CHANGE WIND: " + wind);
                    return;
                case 26:
                    byte armyIdItem = message.getInput().readByte();
                    byte itemType = message.getInput().readByte();
                    // Marks the item type as in use on that soldier.
                    if (isPlayerIndex(armyIdItem) && BattleScreen.army.players[armyIdItem] != null) {
                        BattleScreen.army.players[armyIdItem].setItemUse(itemType, true);
                    }
                    System.out.println("Nhan Message: USE ITEM: " + armyIdItem + "Item type: " + itemType);
                    return;
                case 29:
                    Vector players = new Vector();
                    // Each friend record carries id, name, money, a discarded short and an online
                    // byte, where any nonzero value means online.
                    while (message.getInput().available() > 0) {
                        PlayerInfo ready = new PlayerInfo();
                        ready.id = message.getInput().readInt();
                        ready.name = message.getInput().readUTF();
                        ready.money = message.getInput().readInt();
                        message.getInput().readShort();
                        ready.online = message.getInput().readByte() != 0;
                        players.addElement(ready);
                    }
                    serverLink.showFriends(players);
                    return;
                case 30:
                    Contact contact = new Contact();
                    contact.id = message.getInput().readInt();
                    contact.name = message.getInput().readUTF();
                    contact.status = message.getInput().readUTF();
                    serverLink.addChatEntry(contact);
                    return;
                case 32:
                    byte addResult = message.getInput().readByte();
                    serverLink.onAddFriendResult(addResult);
                    return;
                case 33:
                    byte deleteResult = message.getInput().readByte();
                    serverLink.onDeleteFriendResult(deleteResult);
                    return;
                case 34:
                    // A total of -1 means the server has no data, and a fixed notice is shown
                    // instead; otherwise seven values follow.
                    int totalFriends = message.getInput().readInt();
                    if (totalFriends != -1) {
                        String friendName = message.getInput().readUTF();
                        int friendMoney = message.getInput().readInt();
                        int friendLevel = message.getInput().readInt();
                        int friendWin = message.getInput().readInt();
                        int friendLose = message.getInput().readInt();
                        int friendDraw = message.getInput().readInt();
                        int friendHomeLost = message.getInput().readInt();
                        // A throwaway PlayerInfo converts the experience value into level and
                        // percent; for example 250 gives level 2 at 75 percent, and the displayed
                        // losses add the two loss counters.
                        PlayerInfo friendInfo = new PlayerInfo();
                        friendInfo.updateLevel(friendLevel);
                        GameCanvas.showMessage("T\u00ean: " + friendName + ". Ti\u1ec1n: " + friendMoney + "~. Level: "
                                + friendInfo.stats.level + "+" + friendInfo.stats.percent
                                + "%. Th\u1eafng: " + friendWin + ". Thua: " + (friendLose + friendHomeLost) + ". H\u00f2a: " + friendDraw);
                        return;
                    }
                    GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 xem th\u00f4ng tin");
                    return;
                case 35:
                    // Title, flag, message and label are read in this order and passed to
                    // onGameIdChecked.
                    String quitTitle = message.getInput().readUTF();
                    boolean showDetails = message.getInput().readBoolean();
                    String quitMessage = message.getInput().readUTF();
                    String detailsLabel = message.getInput().readUTF();
                    serverLink.onGameIdChecked(quitTitle, showDetails, quitMessage, detailsLabel);
                    return;
                case 36:
                    Vector friendList = new Vector();
                    while (message.getInput().available() > 0) {
                        PlayerInfo friend = new PlayerInfo();
                        friend.id = message.getInput().readInt();
                        friend.name = message.getInput().readUTF();
                        friendList.addElement(friend);
                    }
                    serverLink.onFriendSearchResult(friendList);
                    return;
                case 38:
                    Packet packet = new Packet();
                    // Avatar payload: a code, a length, then that many bytes.
                    packet.code = message.getInput().readShort();
                    short size = message.getInput().readShort();
                    // A negative length or one longer than the bytes remaining drops the packet
                    // without storing anything.
                    if (size < 0 || size > message.getInput().available()) {
                        return;
                    }
                    byte[] data = new byte[size];
                    message.getInput().read(data);
                    packet.data = data;
                    serverLink.storeAvatar(packet);
                    return;
                case 44:
                    Vector vector = new Vector();
                    while (message.getInput().available() > 0) {
                        // Each top-up plan is three strings (label, code, number) read until the
                        // stream is drained.
                        SmsPlan smsPlan = new SmsPlan();
                        smsPlan.label = message.getInput().readUTF();
                        smsPlan.code = message.getInput().readUTF();
                        smsPlan.number = message.getInput().readUTF();
                        vector.addElement(smsPlan);
                    }
                    serverLink.showTopUpPlans(vector);
                    return;
                case 45:
                    serverLink.showInfo(message.getInput().readUTF());
                    return;
                case 46:
                    serverLink.addTextMessage(message.getInput().readUTF());
                    return;
                case 47:
                    // The string is read and discarded, so this type has no visible effect.
                    message.getInput().readUTF();
                    return;
                case 48:
                    // Java evaluates arguments left to right, so the first string read is always
                    // the first parameter.
                    serverLink.showDownloadPrompt(message.getInput().readUTF(), message.getInput().readUTF());
                    return;
                case 50:
                    // Result, experience and money for the finished round go straight to the
                    // battle screen.
                    byte result = message.getInput().readByte();
                    byte exp = message.getInput().readByte();
                    int money = message.getInput().readInt();
                    System.out.println("Nhan Message: SET WIN: " + result);
                    GameCanvas.battleScreen.endRound(result, exp, money);
                    return;
                case 51:
                    byte armyId = message.getInput().readByte();
                    // A positive value is applied as damage; zero or below is also passed to
                    // takeDamage, after which the soldier dies and the visible count drops by one.
                    short damage2 = message.getInput().readShort();
                    if (isPlayerIndex(armyId) && BattleScreen.army.players[armyId] != null) {
                        if (damage2 > 0) {
                            BattleScreen.army.players[armyId].takeDamage(damage2);
                        } else if (damage2 <= 0) {
                            BattleScreen.army.players[armyId].takeDamage(damage2);
                            BattleScreen.army.players[armyId].die();
                            BattleScreen.army.visibleCount--;
                        }
                    }
                    System.out.println("Nhan Message: UPDATE HP: " + armyId);
                    return;
                case 52:
                    // The middle int is skipped; the third value is passed to setMoney as that
                    // player's amount.
                    int player2 = message.getInput().readInt();
                    message.getInput().readInt();
                    int score = message.getInput().readInt();
                    serverLink.setMoney(player2, score);
                    System.out.println("NHAN MESSAGE: BONUS MONEY");
                    return;
                case 53:
                    byte armyIdPos = message.getInput().readByte();
                    short posXVal = message.getInput().readShort();
                    short posYVal = message.getInput().readShort();
                    // Only the index range is checked here; setPosition receives the index even if
                    // that slot is empty.
                    if (isPlayerIndex(armyIdPos)) {
                        BattleScreen.army.setPosition(armyIdPos, posXVal, posYVal);
                    }
                    System.out.println("Nhan Message: UPDATE_XY: " + armyIdPos);
                    return;
                case 69:
                    // Weapon choice, room map and team slot changes are each forwarded to the
                    // server link unchanged.
                    int playerId = message.getInput().readInt();
                    byte weapon = message.getInput().readByte();
                    serverLink.setPlayerWeapon(playerId, weapon);
                    return;
                case 70:
                    byte roomMode = message.getInput().readByte();
                    serverLink.setMap(roomMode);
                    return;
                case 71:
                    int movedId = message.getInput().readInt();
                    byte targetSlot = message.getInput().readByte();
                    serverLink.setPlayerTeam(movedId, targetSlot);
                    return;
                // Unknown types are ignored, and their payload is never read.
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions are printed and swallowed, so one malformed message does not stop later
            // messages from being handled.
            e.printStackTrace();
        }
    }
}
