// Represents the menu action that returns from the zone list to the zone screen.
final class CloseAction2 implements Action {
    CloseAction2(ZoneListScreen zoneListScreen) {
    }

    public final void execute() {
        GameCanvas.mainMenuScreen.activate();
    }
}
