/**
 * Command that hands the choice on to the main menu screen's activateItem.
 */
final class ActivateItemAction implements Action {
	private MainMenuScreen screen;

	ActivateItemAction(MainMenuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.activateItem();
	}
}
