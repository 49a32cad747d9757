/**
 * Advances the room's mapIndex cyclically: with four slots, index 3 wraps to 0.
 */
final class NextIndexAction implements Action {

	private RoomScreen menu;

	NextIndexAction(RoomScreen menu) {
		this.menu = menu;
	}

	public final void execute() {
		if (menu.mapIndex < RoomScreen.getAmmoSlots(menu) - 1)
			menu.mapIndex++;
		else
			menu.mapIndex = 0;
	}
}
