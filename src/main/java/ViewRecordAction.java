/**
 * Command that requests a player's record from the server by id, then shows a cancelable waiting
 * notice with the player's name.
 */
final class ViewRecordAction implements Action {
    private final PlayerInfo info;

    ViewRecordAction(RoomScreen battle, PlayerInfo player) {
        info = player;
    }

    public final void execute() {
        MessageSender.getInstance().requestRecord(info.id);
        GameCanvas.showCancelable(new StringBuffer("Xin chờ").append(info.name).toString());
    }
}
