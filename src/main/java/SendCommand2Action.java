final class SendCommand2Action implements Action {
    SendCommand2Action(RoomScreen battle) {
    }

    public final void perform() {
        MessageSender.getInstance().sendMode(2);
    }
}
