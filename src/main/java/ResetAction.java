final class ResetAction
implements Action {
    private LoginScreen screen;

    ResetAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public final void execute() {
        this.screen.login();
    }
}
