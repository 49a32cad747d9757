/*
 * Builds the friend screen's pop-up menu from its buttons according to the current tab, and shows
 * it with the first entry selected.
 */
import java.util.Vector;

final class FriendMenuAction implements Action {

	private FriendListScreen screen;

	FriendMenuAction(FriendListScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		FriendListScreen s = screen;
		Vector options = new Vector();
		if (s.tabIndex == 2) {
			options.addElement(s.addFriendButton);
			// Delete is offered only when the selection points at an existing friend.
			if (s.selectedIndex >= 0 && s.selectedIndex < s.friends.size())
				options.addElement(s.deleteFriendButton);
		} else {
			options.addElement(s.updateButton);
			options.addElement(s.viewMoreButton);
		}
		GameCanvas.menuLayout.show(options, 0);
	}
}
