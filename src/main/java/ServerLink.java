/*
 * Links the client to the game server and turns server events into UI changes. connect fetches a
 * "host:port" text over HTTP, caches it in a record store that loadSavedIp reads back, and opens
 * the GameConnection. The rest are callbacks that update the screens held by GameCanvas, most of
 * them clearing the current wait dialog first and often switching screens, or raising a message
 * box with follow-up actions. One shared instance is reached through getInstance, and a static
 * flag records that a connection was made.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ServerLink
{
	private static ServerLink instance = new ServerLink();
	/**
	 * Set only after a successful connect.
	 */
	private static boolean connected;

	public static ServerLink getInstance() {
		return ServerLink.instance;
	}

	/**
	 * Reads record 1 of the store named "vt" plus the id. Any failure, including a missing store
	 * (opened with create set to false), returns null.
	 */
	private static byte[] readRecord(final String id) {
		try {
			final RecordStore store = RecordStore.openRecordStore("vt" + id, false);
			final byte[] data = store.getRecord(1);
			store.closeRecordStore();
			return data;
		}
		catch (Exception ex) {
			return null;
		}
	}

	public static String loadSavedIp() {
		final byte[] data = readRecord("TLIP");
		if (data == null) {
			return null;
		}
		return new String(data);
	}

	/**
	 * Any response other than 200 and any IOException fall through to the failure message; after a
	 * successful handoff the method returns before reaching it.
	 */
	public final void connect() {
		if (!ServerLink.connected) {
			try {
				final HttpConnection hc = (HttpConnection)Connector.open("http://server.example/srvip/server.txt");
				hc.setRequestMethod("GET");
				hc.setRequestProperty("Content-Type", "//text plain");
				hc.setRequestProperty("Connection", "close");
				if (hc.getResponseCode() == 200) {
					String data = "";
					final InputStream is = ((InputConnection)hc).openInputStream();
					final int length = (int)((ContentConnection)hc).getLength();
					// A length of -1 means the server sent no Content-Length, and data stays
					// empty.
					if (length != -1) {
						final byte[] serverData = new byte[length];
						is.read(serverData);
						data = new String(serverData);
					}
					final byte[] bytes = data.getBytes();
					final String id = "TLIP";
					try {
						final RecordStore store = RecordStore.openRecordStore("vt" + id, true);
						// RMS hands out 1 as the first record id, so an existing store is
						// overwritten in place and a new one gets its first record; this is the
						// record readRecord fetches. Save errors are ignored and the connection
						// still goes ahead.
						if (store.getNumRecords() > 0) {
							store.setRecord(1, bytes, 0, bytes.length);
						}
						else {
							store.addRecord(bytes, 0, bytes.length);
						}
						store.closeRecordStore();
					}
					catch (Exception ex) {}
					// the response has the form "host:port"
					int index = data.indexOf(":");
					// Splits at the first colon: "abc:1234" gives host "abc" and port 1234.
					String host = data.substring(0, index);
					String port = data.substring(index + 1);
					GameConnection.getInstance().connect(host, Integer.parseInt(port));
					ServerLink.connected = true;
					return;
				}
			}
			catch (IOException ex) {
				ex.printStackTrace();
			}
		}
		GameCanvas.showMessage("K\u1ebft n\u1ed1i th\u1ea5t b\u1ea1i. Xin ki\u1ec3m tra \u0111\u01b0\u1eddng truy\u1ec1n.");
	}

	public final void showWaiting() {
		GameCanvas.showCancelable("Xin ch\u1edd...");
	}

	public final void onServerOffline() {
		// On the login screen the notice is skipped so it does not pile onto the login flow;
		// elsewhere it shows and returns to login.
		if (GameCanvas.currentScreen != GameCanvas.loginScreen) {
			GameCanvas.showMessage("M\u00e1y ch\u1ee7 t\u1eaft ho\u1eb7c m\u1ea5t s\u00f3ng.");
			GameCanvas.loginScreen.activate();
		}
	}

	public final void onLoginFailed() {
		GameCanvas.showMessage("Sai t\u00ean \u0111\u0103ng nh\u1eadp ho\u1eb7c m\u1eadt kh\u1ea9u.");
	}

	public final void onLoginSuccess() {
		// Stores the entered name and password for later use, sends message 48 with the client
		// version, then opens the main menu.
		TerrainMidlet.playerInfo.name = GameCanvas.loginScreen.userField.getText();
		AvatarCache.saveText("caroun", GameCanvas.loginScreen.userField.getText());
		AvatarCache.saveText("caropass", GameCanvas.loginScreen.passwordField.getText());
		final MessageSender messageSender = MessageSender.getInstance();
		final NetMessage netMessage = new NetMessage(48);
		try {
			netMessage.getOutput().writeUTF("1.0 beta");
		}
		catch (IOException ex) {}
		messageSender.connection.send(netMessage);
		GameCanvas.clearDialog();
		GameCanvas.mainMenuScreen.activate();
	}

	public final void showZones(final Vector players) {
		GameCanvas.clearDialog();
		GameCanvas.zoneListScreen.setZones(players);
		GameCanvas.zoneListScreen.activate();
	}

	public final void showBattles(final byte side, final Vector players) {
		GameCanvas.clearDialog();
		GameCanvas.battleListScreen.areaId = side;
		GameCanvas.battleListScreen.setBattles(players);
		GameCanvas.battleListScreen.activate();
	}

	public final void enterRoom(final int ownerId, final int bet, final Vector slots, final byte map) {
		GameCanvas.clearDialog();
		GameCanvas.roomScreen.mapIndex = map;
		GameCanvas.roomScreen.setRoom(ownerId, bet, slots);
		// Sets the host flag on the slot whose id matches the owner, after setRoom has taken the
		// slot list.
		for (int i = 0; i < slots.size(); ++i) {
			final PlayerInfo player = (PlayerInfo)slots.elementAt(i);
			if (player.id == ownerId) {
				player.isHost = true;
			}
		}
		GameCanvas.roomScreen.activate();
	}

	public final void showPrompt(final String message) {
		GameCanvas.messageBox.setup(message, null, new MenuOption("OK", new ZoneListCallback(this)), null);
		GameCanvas.currentDialog = GameCanvas.messageBox;
	}

	public final void onPlayerJoined(final int side, final PlayerInfo player) {
		player.isHost = false;
		GameCanvas.roomScreen.setSlot(side, player);
		new StringBuffer(String.valueOf(player.name)).append(" v\u1eeba v\u00e0o b\u00e0n.").toString();
	}

	public final void setPlayerReady(final int side, final boolean isReady) {
		// Only the local player's own change clears the wait dialog; everyone's ready state is
		// passed to the room screen.
		if (side == TerrainMidlet.playerInfo.id) {
			GameCanvas.clearDialog();
		}
		GameCanvas.roomScreen.setReady(side, isReady);
	}

	public final void setBet(final int bet) {
		GameCanvas.roomScreen.setBetAndUnready(bet);
	}

	public final void showChat(final String message, final int playerId) {
		// Chat goes to the room if it is active, else to the battle; otherwise it is dropped.
		if (GameCanvas.roomScreen.isActive()) {
			GameCanvas.roomScreen.showSlotChat(playerId, message);
		}
		else if (GameCanvas.battleScreen.isActive()) {
			GameCanvas.battleScreen.addMessage(playerId, message);
		}
	}

	public final void onKicked(final int side) {
		// The slot is always cleared; the kick dialog appears only when the kicked id is the local
		// player.
		GameCanvas.roomScreen.clearSlot(side);
		if (side == TerrainMidlet.playerInfo.id) {
			GameCanvas.messageBox.setup("B\u1ea1n b\u1ecb kick b\u1edfi ch\u1ee7 b\u00e0n", null, new MenuOption("OK", new KickCallback(this)), null);
			GameCanvas.currentDialog = GameCanvas.messageBox;
		}
	}

	public final void onGameIdChecked(final String gameId, final boolean ok, final String prefix, final String shortCode) {
		if (!ok) {
			GameCanvas.showMessage("Game ID n\u00e0y \u0111\u00e3 b\u1ecb ng\u01b0\u1eddi kh\u00e1c s\u1eed d\u1ee5ng. Xin ch\u1ecdn Game ID kh\u00e1c.");
		}
		else {
			// The SMS body is prefix, game id, a space, then the password from the login screen,
			// sent to the short code; each outcome runs its own callback.
			final String message = String.valueOf(prefix) + gameId + " " + GameCanvas.loginScreen.passwordField.getText();
			TerrainMidlet.runAsync(message, "sms://" + shortCode, new RegisterSentCallback(this), new RegisterFailCallback(this));
		}
	}

	public final void showFriends(final Vector onlinePlayers) {
		GameCanvas.clearDialog();
		final FriendListScreen screen = GameCanvas.friendListScreen;
		// Tab 2 is the tab onAddFriendResult checks before fetching the list again.
		screen.tabIndex = 2;
		screen.friends = onlinePlayers;
		// Friends take 40 pixels each, and the visible area is the screen minus three line
		// heights. With 10 friends, a 320-high screen and 20-pixel lines, the limit is 400 - 260 =
		// 140; negative results are clamped to 0.
		screen.maxScroll = onlinePlayers.size() * 40 - (GameCanvas.screenHeight - BaseScreen.lineHeight * 3);
		if (screen.maxScroll < 0) {
			screen.maxScroll = 0;
		}
		screen.selectedIndex = 0;
		screen.scrollOffset = 0;
		screen.scrollTarget = 0;
		screen.centerCommand = new MenuOption("Nh\u1eafn tin", new WriteMessageAction(screen));
		screen.leftCommand = new MenuOption("Menu", new FriendMenuAction(screen));
		screen.rightCommand = new MenuOption("\u0110\u00f3ng", new CloseAction(screen));
		GameCanvas.friendListScreen.activate();
	}

	public final void onFriendSearchResult(final Vector players) {
		if (players.size() > 0) {
			for (int i = 0; i < players.size(); ++i) {
				final PlayerInfo player = (PlayerInfo)players.elementAt(i);
				// Only an exact, case-sensitive match with the text typed in the message dialog is
				// added; the first match wins and returns at once.
				if (player.name.equals(GameCanvas.messageDialog.panel.getText())) {
					GameCanvas.showCancelable("Th\u00eam " + player.name + " v\u00e0o danh s\u00e1ch b\u1ea1n b\u00e8");
					MessageSender.getInstance().addFriend(player.id);
					return;
				}
			}
		}
		GameCanvas.showMessage("Kh\u00f4ng t\u00ecm th\u1ea5y nick b\u1ea1n v\u1eeba nh\u1eadp");
	}

	public final void onAddFriendResult(final byte status) {
		// 0 means added, 2 means the friend limit was reached, and any other value is taken as
		// already being a friend.
		if (status == 0) {
			GameCanvas.showMessage("Th\u00eam b\u1ea1n th\u00e0nh c\u00f4ng.");
			if (GameCanvas.currentScreen == GameCanvas.friendListScreen && GameCanvas.friendListScreen.tabIndex == 2) {
				MessageSender.getInstance().requestFriends();
			}
		}
		else if (status == 2) {
			GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 th\u00eam v\u00ec b\u1ea1n \u0111\u00e3 c\u00f3 qu\u00e1 nhi\u1ec1u b\u1ea1n.");
		}
		else {
			GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 th\u00eam ng\u01b0\u1eddi n\u00e0y v\u00ec \u0111\u00e3 c\u00f3 s\u1eb5n.");
		}
	}

	public final void onDeleteFriendResult(final byte result) {
		if (result == 0) {
			GameCanvas.showMessage("X\u00f3a b\u1ea1n th\u00e0nh c\u00f4ng.");
			MessageSender.getInstance().requestFriends();
		}
		else {
			GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 x\u00f3a ng\u01b0\u1eddi n\u00e0y.");
		}
	}

	public final void addChatEntry(final Contact contact) {
		// Outside the message screen each new entry increments the unread badge and adds it to the
		// widget list again.
		if (GameCanvas.currentScreen != GameCanvas.messageScreen) {
			GameCanvas.unreadBadge.count++;
			GameCanvas.widgets.addElement(GameCanvas.unreadBadge);
		}
		final MessageScreen screen = GameCanvas.messageScreen;
		// Newest first; maxScroll is recomputed at 40 pixels per entry.
		screen.messages.insertElementAt(contact, 0);
		screen.maxScroll = screen.messages.size() * 40 - (GameCanvas.screenHeight - 100);
	}

	public final void storeAvatar(final Packet packet) {
		AvatarCache.saveAvatar(packet);
		AvatarCache.getAvatar(packet.code);
		Image.createImage(packet.data, 0, packet.data.length);
	}

	public final void showTopUpPlans(final Vector list) {
		GameCanvas.clearDialog();
		GameCanvas.topUpScreen.setItems(list);
		GameCanvas.topUpScreen.activate();
	}

	public final void addTextMessage(final String text) {
		GameCanvas.scrollBanner.setText(text);
		GameCanvas.widgets.addElement(GameCanvas.scrollBanner);
	}

	public final void showInfoEntry(final InfoEntry entry) {
		GameCanvas.showMessage(entry.title + ": " + entry.content);
	}

	public final void showInfo(final String message) {
		GameCanvas.showMessage(message);
	}

	public final void showDownloadPrompt(final String text, final String url) {
		final DownloadCallback action = new DownloadCallback(this, url);
		// Both the Download key and the blank centre key run the same download callback.
		GameCanvas.messageBox.setup(text, new MenuOption("Download", action), new MenuOption("", action), new MenuOption("\u0110\u00f3ng", new CloseCallback(this)));
		GameCanvas.currentDialog = GameCanvas.messageBox;
	}

	public final void showWarning(final String warning) {
		GameCanvas.showMessage(warning);
	}

	public final void setPlayerTeam(final int side, final byte team) {
		GameCanvas.clearDialog();
		GameCanvas.roomScreen.moveSlot(side, team);
	}

	public final void setMap(final byte mode) {
		GameCanvas.clearDialog();
		GameCanvas.roomScreen.setMapIndex(mode);
	}

	public final void setPlayerWeapon(final int side, final byte slot) {
		GameCanvas.clearDialog();
		GameCanvas.roomScreen.setSlotWeapon(side, slot);
	}

	public final void setMoney(final int side, final int score) {
		// Only the local player's money is kept; updates for other ids are ignored.
		if (side == TerrainMidlet.playerInfo.id) {
			TerrainMidlet.playerInfo.money = score;
		}
	}
}
