/**
 * Command that reloads the zone list of its zone list screen.
 */
final class RefreshZonesAction implements Action {

	private ZoneListScreen panel;

	RefreshZonesAction(ZoneListScreen panel) {
		this.panel = panel;
	}

	public final void execute() {
		ZoneListScreen.refreshZones(panel);
	}
}
