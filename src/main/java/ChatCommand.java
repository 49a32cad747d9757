// Represents the menu action that sends a chat message.
final class ChatCommand implements Action {
    private RoomScreen screen;

    ChatCommand(RoomScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        screen.sendChat();
    }
}
