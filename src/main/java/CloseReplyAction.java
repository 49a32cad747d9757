/**
 * Action that closes the currently open dialog.
 */
final class CloseReplyAction implements Action {
    /**
     * The screen argument is unused; only the dialog is closed.
     */
    CloseReplyAction(MessageScreen screen) {
    }

    public final void execute() {
        GameCanvas.clearDialog();
    }
}
