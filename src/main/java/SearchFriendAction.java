/*
 * Takes the text typed in the message dialog and rejects it with a message if it is shorter than
 * four characters. Otherwise it shows a progress dialog and sends message code 36 with the text
 * written as UTF.
 */
import java.io.IOException;

final class SearchFriendAction implements Action {

    SearchFriendAction(FriendListScreen fls) {
    }

    public final void execute() {
        if (GameCanvas.messageDialog.panel.getText().length() < 4) {
            GameCanvas.showMessage("Bạn phải nhập ít nhất 4 ký tự");
            return;
        }

        GameCanvas.showCancelable("Đang tìm người bạn này...");
        MessageSender sender = MessageSender.getInstance();
        // Reads the panel text again after the length check, so the name sent is the text that was
        // checked.
        String name = GameCanvas.messageDialog.panel.getText();
        NetMessage msg = new NetMessage(36);
        try {
            msg.getOutput().writeUTF(name);
        } catch (IOException e) {
        }
        sender.connection.send(msg);
        msg.close();
    }
}
