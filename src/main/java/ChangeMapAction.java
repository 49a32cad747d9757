// Represents the menu action that opens the map picker.
final class ChangeMapAction implements Action {
    private GameMenuAction action;

    ChangeMapAction(GameMenuAction action) {
        this.action = action;
    }

    public final void execute() {
        // Only sets the owner's flag; nothing is sent to the server here.
        GameMenuAction gma;
        (gma = this.action).owner.mapPickerOpen = true;
    }
}
