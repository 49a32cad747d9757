/**
 * Sends a player count of 8 through the shared MessageSender; the constructor ignores its
 * argument.
 */
final class SendCommand8Action implements Action {
    SendCommand8Action(RoomScreen battle) {
    }

    public final void execute() {
        MessageSender.getInstance().sendPlayerCount(8);
    }
}
