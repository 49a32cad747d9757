final class StartBattleAction implements Action {
    private RoomScreen battle;

    StartBattleAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        RoomScreen.showMainMenu(battle);
    }
}
