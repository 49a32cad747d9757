/**
 * Command that opens the message dialog to the selected friend unless a message was sent too
 * recently.
 */
final class WriteMessageAction implements Action {
	private FriendListScreen list;
	
	WriteMessageAction(final FriendListScreen list) {
		this.list = list;
	}

	public final void execute() {
		final FriendListScreen list;
		// Nothing happens without a valid selection.
		if ((list = this.list).selectedIndex >= 0
				&& list.selectedIndex < list.friends.size()) {
			// delayFrames is set to 100 after each sent message, and while it is above zero a new
			// message is refused.
			if (GameCanvas.delayFrames > 0) {
				GameCanvas
						.showMessage("Bạn vừa gửi tin. Xin chờ giây lát để có thể gửi thêm một tin nữa.");
				return;
			}
			final PlayerInfo playerInfo = (PlayerInfo) list.friends
					.elementAt(list.selectedIndex);
			GameCanvas.messageDialog.show(
					"Gửi đến " + playerInfo.name + ":",
					new SendFriendMessageAction(list), new CloseListener(list), 0);
			GameCanvas.currentDialog = GameCanvas.messageDialog;
		}
	}
}
