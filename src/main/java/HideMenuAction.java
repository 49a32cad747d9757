final class HideMenuAction
implements Action {
    private BattleListScreen screen;

    HideMenuAction(BattleListScreen battleListScreen) {
        this.screen = battleListScreen;
    }

    @Override
    public final void execute() {
        BattleListScreen.refreshMatches(this.screen);
    }
}
