final class SetBattleNameAction implements Action {
    private GameMenuAction menu;

    SetBattleNameAction(GameMenuAction battle) {
        menu = battle;
    }

    public final void perform() {
        RoomScreen.promptRoomName(menu.owner);
    }
}
