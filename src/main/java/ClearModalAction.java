final class ClearModalAction implements Action {

    public final void execute() {
        GameCanvas.dialog = null;
    }
}
