/**
 * Command that asks the room screen to try to start the match.
 */
final class StartMatchAction implements Action {
    private RoomScreen battle;

    StartMatchAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        this.battle.tryStartMatch();
    }
}
