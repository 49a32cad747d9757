final class MenuAction implements Action {
	private TopUpScreen menu;

	MenuAction(TopUpScreen menu) {
		this.menu = menu;
	}

	public final void execute() {
		this.menu.sendTopUp();
	}
}
