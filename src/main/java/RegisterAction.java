/**
 * Command that starts account registration from the login screen it holds.
 */
final class RegisterAction
implements Action {
    private LoginScreen screen;

    RegisterAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public final void execute() {
        this.screen.register();
    }
}
