final class ReloadAction implements Action {
    private RoomScreen battle;

    ReloadAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void perform() {
        this.battle.showFriendMenu();
    }
}
