// Represents the menu action that returns from the zone list to the zone screen.
final class CloseZoneListAction implements Action {
    CloseZoneListAction(ZoneListScreen zoneListScreen) {
    }

    public final void execute() {
        // Activates the main menu screen; the zone list argument is unused.
        GameCanvas.mainMenuScreen.activate();
    }
}
