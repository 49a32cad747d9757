/*
 * Logs in as test1 through the keypad. The three tests share one MIDlet and run in name order.
 * Each leaves the login form as the next needs it: empty fields, then a refused password, then a
 * saved account.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Logging in from an empty login form, typed on the keypad, against the stand-in server. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    @BeforeClass
    public static void start() throws Exception {
        MidletHarness.startServer();
        MidletHarness.start();
        MidletHarness.passIntro();
    }

    @Test
    public void a_anEmptyNameOrPasswordIsAskedForAndNothingIsSent() throws Exception {
        assertEquals(0, AvatarCache.loadByte("sound")); // the sound question answered "Khong"
        // An empty name is refused before any connection.
        assertTrue(GameUi.submit());
        assertTrue(GameUi.shows("Nhập Game ID muốn đăng nhập."));
        assertTrue(GameUi.ok());
        // TEST1 fills only the name, leaving the password empty for the next refusal.
        GameUi.type(GameUi.TEST1);
        assertTrue(GameUi.submit());
        assertTrue(GameUi.shows("Nhập password để đăng nhập."));
        assertTrue(GameUi.ok());
        // The OK moves the focus to the password field, so the next typing goes there.
        assertTrue(GameCanvas.loginScreen.passwordField.focused);
        assertFalse(GameConnection.getInstance().connected);
    }

    @Test
    public void b_aWrongPasswordShowsTheServersRefusal() throws Exception {
        // Key 2 types "a" as the password, which the server refuses.
        GameUi.type("2");
        assertTrue(GameUi.submit());
        assertTrue(GameUi.shows("Sai tên đăng nhập hoặc mật khẩu."));
        assertSame(GameCanvas.loginScreen, GameCanvas.currentScreen);
    }

    @Test
    public void c_theRightPasswordOpensTheMainMenuAndKeepsTheAccount() throws Exception {
        assertTrue(GameUi.ok());
        // "Xoa" clears the wrong password: the field in focus
        assertTrue(GameUi.hold(-7, () -> GameCanvas.loginScreen.passwordField.getText().isEmpty()));
        // Each key is pressed until its digit comes up, as 2222 runs a, b, c, 2, giving 123456.
        GameUi.type(GameUi.PASSWORD);
        assertTrue(GameUi.submit());
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.mainMenuScreen, 10000));
        assertEquals(10000, TerrainMidlet.playerInfo.money);
        assertEquals(2, TerrainMidlet.playerInfo.stats.level); // exp 250: level 2 and 75%
        assertEquals(75, TerrainMidlet.playerInfo.stats.percent);
        // The account is kept under caroun and caropass for the next start.
        assertEquals("test1", AvatarCache.loadText("caroun"));
        assertEquals("123456", AvatarCache.loadText("caropass"));
    }
}
