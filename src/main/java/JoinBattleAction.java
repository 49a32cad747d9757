/**
 * Command that passes the selected battle to the battle list screen's confirm step.
 */
final class JoinBattleAction
implements Action {
    private BattleListScreen screen;

    JoinBattleAction(BattleListScreen battleListScreen) {
        this.screen = battleListScreen;
    }

    @Override
    public final void execute() {
        this.screen.confirm();
    }
}
