import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The real MIDlet started in MicroEmulator: past the start ad, the sound question and the intro, the login form. */
public class StartTest {
    @Test
    public void startShowsTheLoginFormWithTheSavedUserName() throws Exception {
        // The record named caroun supplies the user name the login field must show.
        MidletHarness.putRecord("caroun", "test1");
        MidletHarness.putRecord("vtTLIP", "127.0.0.1:1");
        MidletHarness.start();
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.loginScreen, 5000));
        assertEquals("test1", GameCanvas.loginScreen.userField.getText());
    }
}
