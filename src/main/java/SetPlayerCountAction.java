/**
 * Menu action that opens the mode menu on the menu's owner.
 */
final class SetPlayerCountAction implements Action {
    private GameMenuAction menu;

    SetPlayerCountAction(GameMenuAction battle) {
        menu = battle;
    }

    public final void execute() {
        this.menu.owner.showModeMenu();
    }
}
