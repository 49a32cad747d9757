final class ActivateAction implements Action {

	private ZoneListScreen panel;

	ActivateAction(ZoneListScreen panel) {
		this.panel = panel;
	}

	public final void execute() {
		panel.confirmSelection();
	}
}
