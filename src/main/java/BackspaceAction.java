/**
 * Command bound to a text box's delete key, which removes the last typed character.
 */
final class BackspaceAction implements Action {
	private ChatBox window;

	BackspaceAction(ChatBox window) {
		this.window = window;
	}

	public final void execute() {
		this.window.backspace();
	}
}
