/**
 * Command that opens the room menu for the room it was built with.
 */
final class RoomMenuAction implements Action {
    private RoomScreen battle;

    RoomMenuAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        RoomScreen.showRoomMenu(battle);
    }
}
