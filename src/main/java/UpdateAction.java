final class UpdateAction implements Action {
    private RoomScreen battle;

    UpdateAction(RoomScreen battle) {
        this.battle = battle;
    }

    public final void execute() {
        this.battle.tryStartMatch();
    }
}
