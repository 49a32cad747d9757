/**
 * Sends requestBattles(1) when the owner screen's tabIndex is 0 and requestTopPlayers(1)
 * otherwise, then shows the same waiting message in both cases.
 */
final class FetchSecondListAction implements Action {
    private FriendListScreen owner;

    FetchSecondListAction(FriendListScreen screen) {
        owner = screen;
    }

    public final void execute() {
        if (owner.tabIndex == 0) {
            MessageSender.getInstance().requestBattles(1);
            GameCanvas.showMessage("L\u1ea5y danh s\u00e1ch..");
        } else {
            MessageSender.getInstance().requestTopPlayers(1);
            GameCanvas.showMessage("L\u1ea5y danh s\u00e1ch..");
        }
    }
}
