import java.io.IOException;

final class NameSubmitAction implements Action {

	NameSubmitAction(RoomScreen roomScreen) {}

	public final void execute() {
		if (GameCanvas.inputScreen.field.getText().equals(""))
			return;
		MessageSender sender = MessageSender.getInstance();
		String name = GameCanvas.inputScreen.field.getText();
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
