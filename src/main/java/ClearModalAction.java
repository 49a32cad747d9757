final class ClearModalAction implements Action {

    public final void run() {
        GameCanvas.dialog = null;
    }
}
