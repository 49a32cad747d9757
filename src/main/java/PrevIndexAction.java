/**
 * Steps mapIndex backward cyclically: from 0 it wraps to the last slot index.
 */
final class PrevIndexAction implements Action {

	private RoomScreen menu;

	PrevIndexAction(RoomScreen menu) {
		this.menu = menu;
	}

	public final void execute() {
		if (menu.mapIndex > 0)
			menu.mapIndex--;
		else
			menu.mapIndex = (byte) (RoomScreen.getAmmoSlots(menu) - 1);
	}
}
