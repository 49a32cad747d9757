/**
 * Closes the current dialog through GameCanvas when executed; the room screen argument is ignored.
 */
final class BackAction implements Action {

	BackAction(RoomScreen roomScreen) {}

	public final void execute() {
		GameCanvas.clearDialog();
	}
}
