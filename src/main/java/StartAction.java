final class StartAction
implements Action {
    private LoginScreen screen;

    StartAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public final void execute() {
        this.screen.register();
    }
}
