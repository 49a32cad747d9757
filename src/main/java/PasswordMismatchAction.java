/**
 * Handles a password mismatch by closing the dialog, clearing the password field, and sending
 * focus and the right command back to it.
 */
final class PasswordMismatchAction
implements Action {
    private PasswordCheckAction check;

    PasswordMismatchAction(PasswordCheckAction passwordCheckAction) {
        this.check = passwordCheckAction;
    }

    @Override
    public final void execute() {
        // The dialog closes first, so the field reset happens on the bare login screen.
        GameCanvas.clearDialog();
        this.check.screen.focus = 1;
        this.check.screen.passwordField.setText("");
        this.check.screen.userField.focused = false;
        this.check.screen.passwordField.focused = true;
        this.check.screen.rightCommand = this.check.screen.passwordField.command;
        // Runs after the reset, so it stores the cleared field value.
        this.check.screen.savedPassword = this.check.screen.passwordField.value;
    }
}
