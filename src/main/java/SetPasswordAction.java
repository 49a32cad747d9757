/**
 * Menu action that asks RoomScreen to prompt for the owner's password.
 */
final class SetPasswordAction implements Action {
    private GameMenuAction menu;

    SetPasswordAction(GameMenuAction battle) {
        menu = battle;
    }

    public final void execute() {
        RoomScreen.promptPassword(menu.owner);
    }
}
