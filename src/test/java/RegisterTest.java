import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** "Dang ky" from the login form: the password typed again, the game ID asked of the server, the SMS (unpaid). */
public class RegisterTest {
    /** Presses "Dang ky", types the password again in the input dialog and presses its OK. */
    private static void register(String keys) throws Exception {
        // The dialog must be up before typing, or the keys would go to the login form.
        assertTrue(GameUi.hold(-6, () -> GameCanvas.currentDialog == GameCanvas.messageDialog));
        GameUi.type(keys);
        assertTrue(GameUi.hold(-5, () -> GameCanvas.currentDialog != GameCanvas.messageDialog));
    }

    @Test
    public void registerChecksThePasswordAndTheGameIdThenSendsTheSms() throws Exception {
        MidletHarness.startServer();
        MidletHarness.putRecord("caroun", "test1");
        MidletHarness.putRecord("caropass", "123456");
        MidletHarness.start();
        MidletHarness.passIntro();
        // "2" does not match the saved "123456", so the form clears the password and focuses it.
        register("2");
        assertTrue(GameUi.shows("không khớp"));
        assertTrue(GameUi.ok());
        assertEquals("", GameCanvas.loginScreen.passwordField.getText());
        assertTrue(GameCanvas.loginScreen.passwordField.focused);
        // The password is now "2", which the retyped "2" matches. Then the name test1 is refused
        // as taken.
        GameUi.type("2");
        register("2");
        assertTrue(GameUi.shows("Game ID này đã bị người khác sử dụng."));
        assertTrue(GameUi.ok());
        // Up to the name field. The right soft key then deletes its last character, turning
        // "test1" into "test".
        assertTrue(GameUi.hold(-1, () -> GameCanvas.loginScreen.userField.focused));
        assertTrue(GameUi.hold(-7, () -> GameCanvas.loginScreen.userField.getText().equals("test"))); // free
        register("2");
        // The send fails here, yet the message it tried is kept in Connection.sent.
        assertTrue(GameUi.shows("Không thể gởi tin nhắn đăng ký."));
        org.microemu.cldc.sms.Connection.Text sms = (org.microemu.cldc.sms.Connection.Text) org.microemu.cldc.sms.Connection.sent;
        assertEquals("sms://8755 TL DK test a", sms.address + " " + sms.text); // server.txt's prefix and short code
    }
}
