/**
 * Dismisses the open dialog via GameCanvas on execute; the room screen is not stored.
 */
final class CancelAction implements Action {

	CancelAction(RoomScreen roomScreen) {}

	public final void execute() {
		GameCanvas.clearDialog();
	}
}
