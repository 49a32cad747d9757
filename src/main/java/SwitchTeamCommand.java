// Menu action that asks the room screen to request the room list.
final class SwitchTeamCommand implements Action {
    private RoomScreen screen;

    SwitchTeamCommand(RoomScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        RoomScreen.requestRoomList();
    }
}
