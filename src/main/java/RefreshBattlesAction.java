/**
 * Command that reloads the battle list of the screen it holds, through a static refresh call.
 */
final class RefreshBattlesAction
implements Action {
    private BattleListScreen screen;

    RefreshBattlesAction(BattleListScreen battleListScreen) {
        this.screen = battleListScreen;
    }

    @Override
    public final void execute() {
        BattleListScreen.refreshBattles(this.screen);
    }
}
