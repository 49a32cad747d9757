final class ClearModalAction implements Action {

    public final void execute() {
        GameCanvas.currentScreen = null;
    }
}
