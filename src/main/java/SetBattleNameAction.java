/**
 * Menu action that asks RoomScreen to prompt for the owner's room name.
 */
final class SetBattleNameAction implements Action {
    private GameMenuAction menu;

    SetBattleNameAction(GameMenuAction battle) {
        menu = battle;
    }

    public final void execute() {
        RoomScreen.promptRoomName(menu.owner);
    }
}
