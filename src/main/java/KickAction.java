/*
 * Kicks a room player: a ready player is refused with a message; otherwise message 11 carrying the
 * player's id is sent and the slot is cleared locally.
 */
import java.io.IOException;

final class KickAction implements Action {

	private final PlayerInfo player;

	KickAction(RoomScreen roomScreen, PlayerInfo player) {
		this.player = player;
	}

	public final void execute() {
		if (player.ready) {
			GameCanvas.showMessage("Không thể kick vì người này đã sẵn sàng");
			return;
		}
		MessageSender sender = MessageSender.getInstance();
		int playerId = player.id;
		MessageSender s = sender;
		NetMessage msg = new NetMessage(11);
		try {
			msg.getOutput().writeInt(playerId);
		} catch (IOException ignored) {}
		s.connection.send(msg);
		msg.close();
		// The id was already written into the message, so clearing it here does not change what
		// was sent.
		player.id = -1;
		player.name = "";
		player.resetSlot(0);
	}
}
