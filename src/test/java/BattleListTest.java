import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/** The battle list of a zone: its rows; "Tham gia" into full, fighting and locked battles; "Cập nhật"; "Đóng"; a shorter list after it. */
public class BattleListTest {
    /**
     * Each row is id, name, players/max, bet and " *" for a password, so one string checks the
     * whole list and its order.
     */
    static String rows(Vector battles) {
        String s = "";
        for (Object o : battles) {
            BattleInfo b = (BattleInfo) o;
            s += b.id + " " + b.name + " " + b.playerCount + "/" + b.maxPlayers + " " + b.bet + (b.hasPassword ? " *" : "") + ", ";
        }
        return s;
    }

    static boolean on(BaseScreen screen) throws InterruptedException {
        return MidletHarness.waitUntil(() -> GameCanvas.currentScreen == screen, 5000);
    }

    @Test
    public void joinFullFightingAndLockedBattlesRefreshLeaveAndClose() throws Exception {
        server.GameServer server = MidletHarness.startServer();
        MidletHarness.startLoggedIn("test1", "123456");
        GameUi.keys(-2, -6, -5); // ĐẾN KHU VỰC, "Vào" zone 1
        assertTrue(on(GameCanvas.battleListScreen));
        assertEquals("1 Giao lưu 0/2 0, 2  0/8 100, 3 Phòng kín 0/4 200 *, ", rows(GameCanvas.battleListScreen.battles));
        RawPlayer owner = new RawPlayer(server, "test2"), other = new RawPlayer(server, "test3");
        // Two raw players send the same join (8) and each waits for its reply, so battle 1 is full
        // before the refresh.
        owner.send(8, (byte) 1, (byte) 1, "");
        owner.await(8);
        other.send(8, (byte) 1, (byte) 1, "");
        other.await(8);
        GameUi.keys(-6); // "Cập nhật"
        // The refresh is answered later, so the rows are polled until the new count shows.
        assertTrue(MidletHarness.waitUntil(() -> rows(GameCanvas.battleListScreen.battles).startsWith("1 Giao lưu 2/2"), 5000));
        GameUi.keys(-5); // "Tham gia"
        assertTrue(GameUi.answer("Trận chiến đã đủ người."));
        // The other player gets ready (16) and the owner starts (20), so battle 1 is now in
        // progress.
        other.send(16, true);
        owner.await(16);
        owner.send(20);
        owner.await(20);
        GameUi.keys(-5);
        assertTrue(GameUi.answer("Trận chiến đang diễn ra")); // its OK goes back to the zones
        assertTrue(on(GameCanvas.zoneListScreen));
        GameUi.keys(-5); // zone 1 again
        assertTrue(on(GameCanvas.battleListScreen));
        GameUi.keys(-1); // up to "Phòng kín": the list stays where it is
        assertEquals(0, GameUi.get(GameCanvas.battleListScreen, "targetScroll"));
        GameUi.keys(-5);
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentDialog == GameCanvas.messageDialog, 5000));
        GameUi.type("2"); // "a"
        GameUi.keys(-5);
        assertTrue(GameUi.answer("Sai mật khẩu."));
        // "Tham gia" again on the locked row brings the password box back for a second try.
        GameUi.keys(-5);
        GameUi.type("2 22 222"); // "abc"
        GameUi.keys(-5);
        assertTrue(on(GameCanvas.roomScreen));
        GameUi.menu("Rời trận chiến");
        assertTrue(on(GameCanvas.battleListScreen));
        GameUi.keys(-7); // "Đóng"
        assertTrue(on(GameCanvas.zoneListScreen));
        GameUi.keys(-2, -5); // zone 2: two rows, "Phòng kín" (the third) was picked last
        assertTrue(on(GameCanvas.battleListScreen));
        GameUi.keys(-5); // "Tham gia" takes a row of the new list
        assertTrue(on(GameCanvas.roomScreen));
    }
}
