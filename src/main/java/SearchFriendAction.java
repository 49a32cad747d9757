import java.io.IOException;

final class SearchFriendAction implements Action {

    SearchFriendAction(FriendListScreen fls) {
    }

    public final void execute() {
        if (GameCanvas.inputBox.field.getText().length() < 4) {
            GameCanvas.showMessage("Bạn phải nhập ít nhất 4 ký tự");
            return;
        }

        GameCanvas.showCancelable("Đang tìm người bạn này...");
        MessageSender sender = MessageSender.getInstance();
        String name = GameCanvas.inputBox.field.getText();
        Message msg = new Message(36);
        try {
            msg.writer().writeUTF(name);
        } catch (IOException e) {
        }
        sender.session.sendMessage(msg);
        msg.cleanup();
    }
}
