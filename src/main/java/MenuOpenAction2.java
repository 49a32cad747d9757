final class MenuOpenAction2
implements Action {
    MenuOpenAction2(TopUpScreen topUpScreen) {
    }

    @Override
    public final void execute() {
        GameCanvas.mainMenuScreen.activate();
    }
}
