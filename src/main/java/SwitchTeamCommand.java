// Menu action that asks the server to move the player to the other team.
final class SwitchTeamCommand implements Action {
    private RoomScreen screen;

    SwitchTeamCommand(RoomScreen screen) {
        this.screen = screen;
    }

    /**
     * This delegates to RoomScreen's static request.
     */
    public final void execute() {
        RoomScreen.requestTeamSwitch();
    }
}
