/*
 * Sends the password typed in the dialog to the server as message 18, then tells the player it has
 * been set.
 */
import java.io.IOException;

final class PasswordSubmitAction implements Action {

	PasswordSubmitAction(RoomScreen roomScreen) {}

	public final void execute() {
		MessageSender sender = MessageSender.getInstance();
		String password = GameCanvas.messageDialog.panel.getText();
		MessageSender s = sender;
		NetMessage msg = new NetMessage(18);
		try {
			msg.getOutput().writeUTF(password);
		} catch (IOException ignored) {}
		s.connection.send(msg);
		msg.close();
		// The confirmation is shown right after sending, without waiting for any reply.
		GameCanvas.showMessage("Đã đặt mật khẩu. Không ai vào được nếu không biết mật khẩu.");
	}
}
