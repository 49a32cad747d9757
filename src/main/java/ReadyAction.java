/**
 * Command that toggles the ready state for the room it was built with.
 */
final class ReadyAction implements Action {
    private RoomScreen battle;

    ReadyAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        RoomScreen.toggleReady(this.battle);
    }
}
