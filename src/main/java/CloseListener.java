/**
 * Action that clears the current dialog; the friend list screen passed in is ignored.
 */
final class CloseListener implements Action {
	CloseListener(final FriendListScreen list) {
	}
	
	public final void execute() {
		GameCanvas.clearDialog();
	}
}
