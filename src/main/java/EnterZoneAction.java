/**
 * Command that confirms the zone currently selected in the zone list.
 */
final class EnterZoneAction implements Action {

	private ZoneListScreen panel;

	EnterZoneAction(ZoneListScreen panel) {
		this.panel = panel;
	}

	public final void execute() {
		panel.confirmSelection();
	}
}
