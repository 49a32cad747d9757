/**
 * Opens the shared message dialog as an input prompt for a friend's name, with a
 * SearchFriendAction to confirm and a CloseListener to go back, then makes it the current dialog.
 */
final class AddFriendAction implements Action {
    private FriendListScreen owner;

    AddFriendAction(FriendListScreen screen) {
        owner = screen;
    }

    public final void execute() {
        MessageDialog dialog = GameCanvas.messageDialog;
        FriendListScreen screen = owner;
        SearchFriendAction inputAction = new SearchFriendAction(screen);
        CloseListener backAction = new CloseListener(screen);
        byte inputType = 3;
        dialog.show("Nh\u1eadp t\u00ean b\u1ea1n mu\u1ed1n th\u00eam:", inputAction, backAction, inputType);
        GameCanvas.currentDialog = GameCanvas.messageDialog;
    }
}
