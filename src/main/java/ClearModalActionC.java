final class ClearModalActionC implements Action {

    public final void run() {
        GameCanvas.dialog = null;
    }
}
