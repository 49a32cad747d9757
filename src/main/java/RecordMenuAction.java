/**
 * Command that opens the room screen's record menu for its room.
 */
final class RecordMenuAction
implements Action {
    private RoomScreen screen;

    RecordMenuAction(RoomScreen roomScreen) {
        this.screen = roomScreen;
    }

    @Override
    public final void execute() {
        this.screen.showRecordMenu();
    }
}
