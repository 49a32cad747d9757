/**
 * Sends a player count of 4 through the shared MessageSender; the constructor ignores its
 * argument.
 */
final class SendCommand4Action implements Action {
    SendCommand4Action(RoomScreen battle) {
    }

    public final void execute() {
        MessageSender.getInstance().sendPlayerCount(4);
    }
}
