/*
 * Sends message code 33 with the id of the friend selected in a FriendListScreen, then shows a
 * cancelable progress dialog while the reply is awaited.
 */
import java.io.IOException;

final class DeleteFriendAction implements Action {

    private FriendListScreen friendScreen;

    DeleteFriendAction(FriendListScreen fls) {
        friendScreen = fls;
    }

    public final void execute() {
        // Requires selectedIndex to point into friends; with an empty list or an index out of
        // range, Vector.elementAt throws before anything is sent.
        PlayerInfo toDelete = ((PlayerInfo) friendScreen.friends.elementAt(friendScreen.selectedIndex));
        int deleteId = toDelete.id;

        MessageSender sender = MessageSender.getInstance();

        NetMessage msg = new NetMessage(33);
        try {
            msg.getOutput().writeInt(deleteId);
        } catch (IOException e) {
        }
        sender.connection.send(msg);
        msg.close();
        GameCanvas.showCancelable("Đang xóa...");
    }
}
