/**
 * Action that closes the currently open dialog.
 */
final class DelegateAction2 implements Action {
    DelegateAction2(MessageScreen screen) {
    }

    public final void execute() {
        GameCanvas.clearDialog();
    }
}
