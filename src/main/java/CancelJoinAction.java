/**
 * Command that only dismisses the current dialog and ignores the battle list it was built for.
 */
final class CancelJoinAction
implements Action {
    CancelJoinAction(BattleListScreen battleListScreen) {
    }

    @Override
    public final void execute() {
        GameCanvas.clearDialog();
    }
}
