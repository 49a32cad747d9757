import java.io.IOException;

final class DeleteFriendAction implements Action {

    private FriendListScreen friendScreen;

    DeleteFriendAction(FriendListScreen fls) {
        friendScreen = fls;
    }

    public final void execute() {
        PlayerInfo toDelete = ((PlayerInfo) friendScreen.friends.elementAt(friendScreen.selectedIndex));
        int deleteId = toDelete.id;

        MessageSender sender = MessageSender.getInstance();

        Message msg = new Message(33);
        try {
            msg.writer().writeInt(deleteId);
        } catch (IOException e) {
        }
        sender.session.sendMessage(msg);
        msg.cleanup();
        GameCanvas.showCancelable("Đang xóa...");
    }
}
