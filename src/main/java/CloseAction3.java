final class CloseAction3 implements Action {

	CloseAction3(RoomScreen roomScreen) {}

	public final void execute() {
		GameCanvas.clearDialog();
	}
}
