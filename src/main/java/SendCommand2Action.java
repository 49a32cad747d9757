/**
 * Sends a player count of 2 through the shared MessageSender; the constructor ignores its
 * argument.
 */
final class SendCommand2Action implements Action {
    SendCommand2Action(RoomScreen battle) {
    }

    public final void execute() {
        MessageSender.getInstance().sendPlayerCount(2);
    }
}
