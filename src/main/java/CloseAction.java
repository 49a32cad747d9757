// Represents the menu action that returns from the friend list screen to the menu.
final class CloseAction implements Action {
    private FriendListScreen screen;

    CloseAction(FriendListScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        FriendListScreen.returnToMenu(screen);
    }
}
