import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** "CAU HINH": the music and vibration levels kept in the record stores "sound" and "vibrate". */
public class SettingsTest {
    @Test
    public void settingsShowTheSavedLevelsAndSaveAndApplyTheChangedOnes() throws Exception {
        // Sound is kept as a percent (70 shows as level 7), vibration as the level itself (10).
        MidletHarness.putRecord("sound", new byte[] {70});
        MidletHarness.putRecord("vibrate", new byte[] {10});
        MidletHarness.putRecord("caroun", "test1");
        MidletHarness.putRecord("caropass", "123456");
        MidletHarness.startServer();
        MidletHarness.start();
        MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.loginScreen, 5000);
        GameUi.keys(-6); // the sound question's OK keeps the saved 70%
        MidletHarness.passIntro();
        // Logs in with the saved test1 form.
        GameUi.keys(-5);
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.mainMenuScreen, 10000));
        GameUi.keys(-1, -5); // up from the first item wraps to the 7th
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.settingsScreen, 5000));
        int[] levels = (int[]) GameUi.get(GameCanvas.settingsScreen, "settings");
        assertArrayEquals(new int[] {7, 10}, levels);
        // Right raises music 7 to 8. It is saved as 80 and set at once as SoundPlayer's volume.
        GameUi.keys(-4);
        assertTrue(MidletHarness.waitUntil(() -> AvatarCache.loadByte("sound") == 80, 5000));
        java.lang.reflect.Field volume = SoundPlayer.class.getDeclaredField("volume");
        volume.setAccessible(true);
        assertEquals(80, volume.getInt(null));
        GameUi.keys(-1, -4); // up from the first row wraps to the second; 10 is the most
        // levels is the screen's own array, so it shows later changes without being read again.
        // Vibration stays at 10.
        assertArrayEquals(new int[] {8, 10}, levels);
        GameUi.keys(-3);
        // Left lowers vibration from 10 to 9, saved as is.
        assertTrue(MidletHarness.waitUntil(() -> AvatarCache.loadByte("vibrate") == 9, 5000));
        GameUi.keys(-5);
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.mainMenuScreen, 5000));
    }
}
