/**
 * Confirms a registration password: when the message dialog panel's text equals the login password
 * field exactly, the stored login screen sends its register request; otherwise the shared message
 * box reports the mismatch with an OK option.
 */
final class PasswordCheckAction
implements Action {
    final LoginScreen screen;

    PasswordCheckAction(LoginScreen loginScreen) {
        this.screen = loginScreen;
    }

    @Override
    public final void execute() {
        if (GameCanvas.messageDialog.panel.getText().equals(GameCanvas.loginScreen.passwordField.getText())) {
            this.screen.sendRegisterRequest();
            return;
        }
        GameCanvas.messageBox.setup("Password bạn vừa gõ không khớp với password phía trên.", null, new MenuOption("OK", new PasswordMismatchAction(this)), null);
        GameCanvas.currentDialog = GameCanvas.messageBox;
    }
}
