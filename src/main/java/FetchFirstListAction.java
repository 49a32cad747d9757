/**
 * Sends requestBattles(0) when the owner screen's tabIndex is 0 and requestTopPlayers(0)
 * otherwise, then shows the same waiting message in both cases.
 */
final class FetchFirstListAction implements Action {
    private FriendListScreen owner;

    FetchFirstListAction(FriendListScreen screen) {
        owner = screen;
    }

    public final void execute() {
        if (owner.tabIndex == 0) {
            MessageSender.getInstance().requestBattles(0);
            GameCanvas.showMessage("L\u1ea5y danh s\u00e1ch..");
        } else {
            MessageSender.getInstance().requestTopPlayers(0);
            GameCanvas.showMessage("L\u1ea5y danh s\u00e1ch..");
        }
    }
}
