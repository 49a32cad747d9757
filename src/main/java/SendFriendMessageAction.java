/**
 * Command that sends the dialog's text as a private message to the selected friend.
 */
final class SendFriendMessageAction implements Action {

    private FriendListScreen friendScreen;

    SendFriendMessageAction(FriendListScreen fls) {
        friendScreen = fls;
    }

    public final void execute() {
        PlayerInfo toSend = ((PlayerInfo) friendScreen.friends.elementAt(friendScreen.selectedIndex));

        String msg = GameCanvas.messageDialog.panel.getText();

        // Empty text sends nothing and leaves the dialog open.
        if (msg.length() == 0)
            return;

        MessageSender sender = MessageSender.getInstance();
        sender.sendPrivateMessage(toSend.id, msg);
        GameCanvas.showMessage("Đã gửi tin nhắn");
        // Sets a 100-frame delay, which WriteMessageAction checks before it allows another
        // message.
        GameCanvas.delayFrames = 100;
    }
}
