/*
 * Drives a logged-in game through each notice type the test server can push. It checks the dialog
 * text, the banner scrolling in, drifting left and going away, the return to the zone list, and
 * both answers to the new-version dialog. The server starts first so its port is saved before the
 * MIDlet reads it. Every check polls, since notices arrive while the game's own frame loop runs.
 * The last step hooks MicroEmulator's Message listener to catch the download address, then waits
 * for the MIDlet to stop being current.
 */
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** Notices typed on the stand-in server: 10, 45, 5, the banner (46), 17 back to the zone list, the new version (48). */
public class NoticeTest {
    @Test
    public void noticesShowAndTheNewVersionsDownloadOpensTheUrlAndEndsTheGame() throws Exception {
        server.GameServer server = MidletHarness.startServer();
        MidletHarness.startLoggedIn("test1", "123456");
        Thread.sleep(200); // the login's select key is let go 50 ms late
        server.notice("10 Bạn không đủ tiền");
        assertTrue(GameUi.answer("Bạn không đủ tiền"));
        server.notice("45 Máy chủ bảo trì lúc 22h");
        assertTrue(GameUi.answer("Máy chủ bảo trì lúc 22h"));
        server.notice("5 Giải đấu|Thứ bảy này");
        // The text before the bar becomes a heading, joined to the rest by a colon and a space.
        assertTrue(GameUi.answer("Giải đấu: Thứ bảy này"));
        server.notice("46 Chào bạn");
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.widgets.contains(GameCanvas.scrollBanner), 5000));
        // The banner's x is read once; the next wait passes only after a later frame has moved it
        // left of this value.
        int x = (Integer) GameUi.get(GameCanvas.scrollBanner, "x");
        assertTrue(MidletHarness.waitUntil(() -> (Integer) GameUi.get(GameCanvas.scrollBanner, "x") < x, 5000));
        assertTrue(MidletHarness.waitUntil(() -> !GameCanvas.widgets.contains(GameCanvas.scrollBanner), 15000));
        server.notice("17 Trận đấu đã bị hủy");
        assertTrue(GameUi.answer("Trận đấu đã bị hủy"));
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.zoneListScreen, 10000));
        server.notice("48 Đã có phiên bản mới|http://127.0.0.1/terrain.jad");
        assertTrue(MidletHarness.waitUntil(() -> GameUi.dialog().contains("Đã có phiên bản mới"), 10000));
        GameUi.keys(-7); // "Dong" closes it only
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentDialog == null, 5000));
        StringBuffer asked = new StringBuffer();
        Message.addListener((level, title, text, error) -> asked.append(text));
        server.notice("48 Đã có phiên bản mới|http://127.0.0.1/terrain.jad");
        assertTrue(MidletHarness.waitUntil(() -> GameUi.dialog().contains("Đã có phiên bản mới"), 10000));
        // Checked before the download key, so the last wait for another current MIDlet can pass
        // only because of that key.
        assertSame(TerrainMidlet.instance, MIDletBridge.getCurrentMIDlet());
        GameUi.keys(-6);
        assertTrue(MidletHarness.waitUntil(() -> asked.toString().endsWith("URL: http://127.0.0.1/terrain.jad"), 5000));
        assertTrue(MidletHarness.waitUntil(() -> MIDletBridge.getCurrentMIDlet() != TerrainMidlet.instance, 5000));
    }
}
