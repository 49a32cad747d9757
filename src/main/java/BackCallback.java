/**
 * Action that reactivates the main menu; the settings screen argument is not stored.
 */
final class BackCallback implements Action
{
	BackCallback(final SettingsScreen settingsScreen) {
	}
	
	public final void execute() {
		GameCanvas.mainMenuScreen.activate();
	}
}
