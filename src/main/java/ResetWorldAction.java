final class ResetWorldAction
implements Action {
    private ConfirmQuitAction confirmQuit;

    ResetWorldAction(ConfirmQuitAction confirmQuitAction) {
        this.confirmQuit = confirmQuitAction;
    }

    @Override
    public final void execute() {
        BattleScreen.closeDialog();
        GameCanvas.clearDialog();
    }
}
