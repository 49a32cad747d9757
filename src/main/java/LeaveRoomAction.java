/**
 * Command that leaves the current room through the static leaveRoom call.
 */
final class LeaveRoomAction implements Action {
    private RoomScreen battle;

    LeaveRoomAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        RoomScreen.leaveRoom();
    }
}
