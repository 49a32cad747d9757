final class ClearModalActionC implements Action {

    public final void execute() {
        GameCanvas.currentScreen = null;
    }
}
