/**
 * Command that starts the login of the login screen it was built with.
 */
final class LoginAction
implements Action {
    private LoginScreen screen;

    LoginAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public final void execute() {
        this.screen.login();
    }
}
