final class ClearModalActionB implements Action {

    public final void execute() {
        GameCanvas.currentScreen = null;
    }
}
