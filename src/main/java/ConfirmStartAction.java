/**
 * Confirms the start dialog by moving login focus to the password field, taking over its command
 * and value, then closing the dialog.
 */
final class ConfirmStartAction
implements Action {
    private LoginScreen screen;

    ConfirmStartAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public final void execute() {
        this.screen.focus = 1;
        this.screen.userField.focused = false;
        this.screen.passwordField.focused = true;
        // The right soft command follows the focused field, so it must switch together with the
        // focus flags.
        this.screen.rightCommand = this.screen.passwordField.command;
        this.screen.savedPassword = this.screen.passwordField.value;
        GameCanvas.clearDialog();
    }
}
