/**
 * Command that sends the top-up request of its top-up screen.
 */
final class TopUpAction implements Action {
	private TopUpScreen menu;

	TopUpAction(TopUpScreen menu) {
		this.menu = menu;
	}

	public final void execute() {
		this.menu.sendTopUp();
	}
}
