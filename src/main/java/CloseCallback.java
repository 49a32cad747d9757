/**
 * Action that only clears the current dialog on the game canvas.
 */
final class CloseCallback implements Action
{
	CloseCallback(final ServerLink serverLink) {
	}
	
	public final void execute() {
		GameCanvas.clearDialog();
	}
}
