import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The start as the player sees it: the sound question (volume kept on OK), the intro and its skip, the login form. */
public class LoginStartTest {
    private static boolean flag(String name) {
        return (Boolean) GameUi.get(GameCanvas.loginScreen, name);
    }

    private static boolean volume(int percent) {
        return (Integer) GameUi.get(GameCanvas.loginScreen, "soundVolume") == percent;
    }

    @Test
    public void theSoundQuestionKeepsTheVolumeAndTheIntroCanBeSkipped() throws Exception {
        MidletHarness.putRecord("vtTLIP", "127.0.0.1:1");
        MidletHarness.start();
        // The sound question opens at 50%.
        assertTrue(MidletHarness.waitUntil(() -> flag("soundSettings") && volume(50), 5000));
        // Right raises the volume by 10 and left lowers it by 10: 50, 60, 70, back to 60.
        assertTrue(GameUi.hold(-4, () -> volume(60)));
        assertTrue(GameUi.hold(-4, () -> volume(70)));
        assertTrue(GameUi.hold(-3, () -> volume(60)));
        // The left soft key answers and starts the intro, and 60 is saved as the sound record.
        assertTrue(GameUi.hold(-6, () -> flag("introActive")));
        assertTrue(MidletHarness.waitUntil(() -> AvatarCache.loadByte("sound") == 60, 5000));
        // The right soft key skips the intro to the login form.
        assertTrue(GameUi.hold(-7, () -> !flag("introActive")));
        assertSame(GameCanvas.loginScreen, GameCanvas.currentScreen);
    }
}
