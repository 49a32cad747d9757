final class DelegateAction implements Action {
	private MainMenuScreen screen;

	DelegateAction(MainMenuScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		screen.activateItem();
	}
}
