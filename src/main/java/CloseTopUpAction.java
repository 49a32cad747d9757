/**
 * Command that returns from the top-up screen to the main menu.
 */
final class CloseTopUpAction
implements Action {
    CloseTopUpAction(TopUpScreen topUpScreen) {
    }

    @Override
    public final void execute() {
        GameCanvas.mainMenuScreen.activate();
    }
}
