/**
 * Dismisses the current dialog when run, without touching the login screen.
 */
final class CloseDialogAction
implements Action {
    CloseDialogAction(LoginScreen loginScreen) {
    }

    @Override
    public final void execute() {
        GameCanvas.clearDialog();
    }
}
