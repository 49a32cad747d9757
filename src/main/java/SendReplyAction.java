/**
 * Action that sends the typed message content to a contact.
 */
final class SendReplyAction implements Action {
    private MessageScreen chatScreen;

    SendReplyAction(MessageScreen screen) {
        this.chatScreen = screen;
    }

    public final void execute() {
        // The selected index must refer to an existing contact, because elementAt throws
        // otherwise.
        Contact selectedContact = (Contact) chatScreen.messages.elementAt(chatScreen.selectedIndex);
        String messageText = GameCanvas.messageDialog.panel.getText();

        // Empty text sends nothing and leaves the dialog as it is.
        if (messageText.length() == 0) {
            return;
        }

        MessageSender.getInstance().sendPrivateMessage(selectedContact.id, messageText);
        // The contact's online flag is set to true once a reply has been sent.
        selectedContact.online = true;
        GameCanvas.showMessage("Đã gửi tin nhắn");
        // Uses the same 100-frame delay as the friend-message path.
        GameCanvas.delayFrames = 100;
    }
}
