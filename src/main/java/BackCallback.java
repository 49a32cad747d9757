final class BackCallback implements Action
{
	BackCallback(final SettingsScreen settingsScreen) {
	}
	
	public final void invoke() {
		GameCanvas.menuScreen.show();
	}
}
