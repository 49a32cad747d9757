/**
 * Command that moves input focus on the login screen from the user-name field to the password
 * field.
 */
final class FocusPasswordAction
implements Action {
    private LoginScreen screen;

    FocusPasswordAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public final void execute() {
        GameCanvas.clearDialog();
        this.screen.focus = 1;
        this.screen.userField.focused = false;
        this.screen.passwordField.focused = true;
        // The right soft key becomes the password box's own delete command.
        this.screen.rightCommand = this.screen.passwordField.command;
        // The current password text is stored in savedPassword.
        this.screen.savedPassword = this.screen.passwordField.value;
    }
}
