/*
 * Sends the dialog's text as a UTF string in message 54 and shows a confirmation; empty text sends
 * nothing.
 */
import java.io.IOException;

final class NameSubmitAction implements Action {

	NameSubmitAction(RoomScreen roomScreen) {}

	public final void execute() {
		if (GameCanvas.messageDialog.panel.getText().equals(""))
			return;
		MessageSender sender = MessageSender.getInstance();
		String name = GameCanvas.messageDialog.panel.getText();
		MessageSender s = sender;
		NetMessage msg = new NetMessage(54);
		try {
			msg.getOutput().writeUTF(name);
		} catch (IOException ignored) {}
		s.connection.send(msg);
		msg.close();
		GameCanvas.showMessage("Đã đặt xong");
	}
}
