/**
 * Command that opens the room screen's kick menu for the room it holds.
 */
final class KickMenuAction
implements Action {
    private RoomScreen screen;

    KickMenuAction(RoomScreen roomScreen) {
        this.screen = roomScreen;
    }

    @Override
    public final void execute() {
        this.screen.showKickMenu();
    }
}
