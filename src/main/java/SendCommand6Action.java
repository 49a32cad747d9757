/**
 * Sends a player count of 6 through the shared MessageSender; the constructor ignores its
 * argument.
 */
final class SendCommand6Action implements Action {
    SendCommand6Action(RoomScreen battle) {
    }

    public final void execute() {
        MessageSender.getInstance().sendPlayerCount(6);
    }
}
