// Represents the menu action that opens the map picker.
final class ChangeScreenAction implements Action {
    private GameMenuAction action;

    ChangeScreenAction(GameMenuAction action) {
        this.action = action;
    }

    public final void execute() {
        GameMenuAction gma;
        (gma = this.action).owner.mapPickerOpen = true;
    }
}
