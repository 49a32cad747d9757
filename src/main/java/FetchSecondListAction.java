final class FetchSecondListAction implements Action {
    private FriendListScreen owner;

    FetchSecondListAction(FriendListScreen screen) {
        owner = screen;
    }

    public final void execute() {
        if (owner.tabIndex == 0) {
            MessageSender.getInstance().sendSelection(1);
            GameCanvas.showMessage("L\u1ea5y danh s\u00e1ch..");
        } else {
            MessageSender.getInstance().sendIndex(1);
            GameCanvas.showMessage("L\u1ea5y danh s\u00e1ch..");
        }
    }
}
