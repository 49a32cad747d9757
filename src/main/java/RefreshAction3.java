final class RefreshAction3
implements Action {
    private RoomScreen screen;

    RefreshAction3(RoomScreen roomScreen) {
        this.screen = roomScreen;
    }

    @Override
    public final void execute() {
        this.screen.showPlayerMenu();
    }
}
