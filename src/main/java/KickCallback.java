final class KickCallback implements Action
{
	KickCallback(final ServerLink serverLink) {
	}
	
	public final void execute() {
		GameCanvas.clearDialog();
		if (GameCanvas.tableListScreen.tables == null) {
			GameCanvas.menuScreen.show();
		}
		GameCanvas.tableListScreen.show();
	}
}
