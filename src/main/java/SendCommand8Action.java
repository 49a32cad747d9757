final class SendCommand8Action implements Action {
    SendCommand8Action(RoomScreen battle) {
    }

    public final void perform() {
        MessageSender.getInstance().sendMode(8);
    }
}
