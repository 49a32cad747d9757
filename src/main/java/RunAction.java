final class RunAction implements Action {

	private ZoneListScreen panel;

	RunAction(ZoneListScreen panel) {
		this.panel = panel;
	}

	public final void execute() {
		ZoneListScreen.joinZone(panel);
	}
}
