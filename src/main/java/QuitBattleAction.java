/**
 * Command that closes the battle screen's dialog and then clears the canvas's current dialog.
 */
final class QuitBattleAction
implements Action {
    private ConfirmQuitAction confirmQuit;

    QuitBattleAction(ConfirmQuitAction confirmQuitAction) {
        this.confirmQuit = confirmQuitAction;
    }

    @Override
    public final void execute() {
        BattleScreen.closeDialog();
        GameCanvas.clearDialog();
    }
}
