final class ExitAction
implements Action {
    private RoomScreen screen;

    ExitAction(RoomScreen roomScreen) {
        this.screen = roomScreen;
    }

    @Override
    public final void execute() {
        this.screen.showTeamMenu();
    }
}
