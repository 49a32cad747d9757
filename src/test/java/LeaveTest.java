import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The MIDlet destroyed by the platform (the emulator closing it) while in a room: it leaves the room (15) and ends. */
public class LeaveTest {
    @Test
    public void destroyingTheMidletInARoomLeavesTheRoomAndEndsTheGame() throws Exception {
        server.GameServer server = MidletHarness.startServer();
        RawPlayer test2 = new RawPlayer(server, "test2");
        // test2 opens the room first, so "CHOI NGAY" joins it instead of opening another.
        test2.send(28); // opens a room
        test2.await(8);
        MidletHarness.startLoggedIn("test1", "123456");
        Thread.sleep(200); // the login's select key is let go 50 ms late
        GameUi.keys(-5); // "CHOI NGAY" joins test2's room
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.roomScreen, 10000));
        // Waiting for 12 here makes sure the join is complete before the stop.
        test2.await(12);
        // Stopping destroys the MIDlet, which must leave the room: test2 then hears 14 with
        // test1's id.
        MidletHarness.stop();
        assertEquals(TerrainMidlet.playerInfo.id, test2.await(14).readInt());
        // Once the platform's current MIDlet is no longer the game's, the game has ended.
        assertTrue(MidletHarness.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != TerrainMidlet.instance, 5000));
        test2.close();
    }
}
