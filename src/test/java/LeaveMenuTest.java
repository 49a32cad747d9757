import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** "Thoat" on the main menu ends the game through the end ad. */
public class LeaveMenuTest {
    @Test
    public void thoatEndsTheGame() throws Exception {
        MidletHarness.startServer();
        MidletHarness.startLoggedIn("test1", "123456");
        GameUi.keys(-7);
        assertTrue(MidletHarness.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != TerrainMidlet.instance, 5000));
    }
}
