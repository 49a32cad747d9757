/*
 * Reads the bet typed into the message dialog and sends it to the server as message 19 with a
 * four-byte amount.
 */
import java.io.IOException;

final class BetSubmitAction implements Action {

	BetSubmitAction(RoomScreen roomScreen) {}

	public final void execute() {
		try {
			int coins;
			// Text that is not a number makes parseInt throw, and the catch below leaves the
			// dialog open. A negative amount also returns before the dialog is cleared; zero is
			// sent.
			if ((coins = Integer.parseInt(GameCanvas.messageDialog.panel.getText())) < 0)
				return;
			GameCanvas.clearDialog();
			if (coins > TerrainMidlet.playerInfo.money) {
				GameCanvas.showMessage(new StringBuffer("Bạn chỉ có ").append(TerrainMidlet.playerInfo.money).append(" xu. Bạn chỉ có thể đặt tối đa được bao nhiêu đây.").toString());
				return;
			}
			MessageSender sender = MessageSender.getInstance();
			int betAmount = coins;
			MessageSender s = sender;
			NetMessage msg = new NetMessage(19);
			try {
				msg.getOutput().writeInt(betAmount);
			} catch (IOException ignored) {}
			s.connection.send(msg);
			msg.close();
		} catch (Exception ignored) {}
	}
}
