/**
 * Dismisses the current dialog by setting GameCanvas.currentDialog to null.
 */
final class ClearModalAction implements Action {

    public final void execute() {
        GameCanvas.currentDialog = null;
    }
}
