final class ShowPanelAction
implements Action {
    private BattleListScreen screen;

    ShowPanelAction(BattleListScreen battleListScreen) {
        this.screen = battleListScreen;
    }

    @Override
    public final void execute() {
        this.screen.confirm();
    }
}
