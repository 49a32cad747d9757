/**
 * Command that closes the battle list it was built with through the screen's static
 * closeBattleList.
 */
final class CloseBattleListAction
implements Action {
    private BattleListScreen screen;

    CloseBattleListAction(BattleListScreen battleListScreen) {
        this.screen = battleListScreen;
    }

    @Override
    public final void execute() {
        BattleListScreen.closeBattleList(this.screen);
    }
}
