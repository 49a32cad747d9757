/**
 * Action that shows one fixed message on the game canvas each time it is executed.
 */
final class RegisterSentCallback implements Action
{
	RegisterSentCallback(final ServerLink serverLink) {
	}
	
	public final void execute() {
		GameCanvas.showMessage("\u0110\u00e3 g\u1eedi th\u00f4ng tin \u0111\u0103ng k\u00fd th\u00e0nh c\u00f4ng. Xin tho\u00e1t game v\u00e0 ch\u1edd gi\u00e2y l\u00e1t.");
	}
}
