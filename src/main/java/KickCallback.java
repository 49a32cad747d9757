/**
 * Clears the dialog, then shows the battle list if its battles are non-null, else the main menu.
 */
final class KickCallback implements Action
{
	KickCallback(final ServerLink serverLink) {
	}
	
	public final void execute() {
		GameCanvas.clearDialog();
		if (GameCanvas.battleListScreen.battles == null) {
			GameCanvas.mainMenuScreen.activate();
		} else {
			GameCanvas.battleListScreen.activate();
		}
	}
}
