final class RefreshAction implements Action {
    private RoomScreen battle;

    RefreshAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        RoomScreen.toggleReady(this.battle);
    }
}
