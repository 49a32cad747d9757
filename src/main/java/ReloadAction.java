final class ReloadAction implements Action {
    private RoomScreen battle;

    ReloadAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        this.battle.showFriendMenu();
    }
}
