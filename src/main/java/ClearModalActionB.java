final class ClearModalActionB implements Action {

    public final void run() {
        GameCanvas.dialog = null;
    }
}
