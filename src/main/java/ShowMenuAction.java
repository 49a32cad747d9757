final class ShowMenuAction
implements Action {
    private BattleListScreen screen;

    ShowMenuAction(BattleListScreen battleListScreen) {
        this.screen = battleListScreen;
    }

    @Override
    public final void execute() {
        BattleListScreen.joinMatch(this.screen);
    }
}
