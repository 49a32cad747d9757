import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The main menu: its seven items, up/down, "Chọn" running the item, "Thoát" ending the game. */
public class MenuTest {
    /**
     * Read from the main menu screen. The index counts from 0, so its seven items run 0 to 6.
     */
    static int selected() {
        return (Integer) GameUi.get(GameCanvas.mainMenuScreen, "selectedIndex");
    }

    @Test
    public void itemsUpDownChooseAndQuit() throws Exception {
        MidletHarness.startServer();
        MidletHarness.startLoggedIn("test1", "123456");
        GameUi.keys(-1); // up from the first item: round to the last
        assertTrue(MidletHarness.waitUntil(() -> selected() == 6, 3000));
        GameUi.keys(-5); // CẤU HÌNH
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.settingsScreen, 3000));
        GameUi.keys(-5); // OK
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.mainMenuScreen, 3000));
        // Four downs from index 6: the first wraps to 0, then 1, 2, 3.
        GameUi.keys(-2, -2, -2, -2); // down from the last: round to the first, then on to THÀNH TÍCH
        assertEquals(3, selected());
        GameUi.keys(-6); // "Chọn": the player's own record
        assertTrue(GameUi.answer("Tên: test1."));
        GameUi.keys(-7); // "Thoát"
        // Once the game ends, MicroEmulator's launcher becomes the current MIDlet, so the only
        // check is that the current MIDlet is no longer a TerrainMidlet.
        assertTrue(MidletHarness.waitUntil(() -> !(MIDletBridge.getCurrentMIDlet() instanceof TerrainMidlet), 5000));
    }
}
