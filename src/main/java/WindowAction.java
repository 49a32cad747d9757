final class WindowAction implements Action {
	private ChatBox window;

	WindowAction(ChatBox window) {
		this.window = window;
	}

	public final void execute() {
		this.window.backspace();
	}
}
