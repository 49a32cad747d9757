/**
 * Command that clears the dialog, shows a waiting notice and requests the zone list as message 6.
 */
final class ZoneListCallback implements Action
{
	ZoneListCallback(final ServerLink serverLink) {
	}
	
	public final void execute() {
		GameCanvas.clearDialog();
		GameCanvas.showCancelable("L\u1ea5y danh s\u00e1ch ph\u00f2ng");
		MessageSender.getInstance().requestZones();
	}
}
