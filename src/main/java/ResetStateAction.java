final class ResetStateAction implements Action {
    private RoomScreen battle;

    ResetStateAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        RoomScreen.leaveRoom();
    }
}
