/*
 * Drives the zone list screen against the stub server while logged in as test1. A separate test
 * checks how setZones orders zones under one header row per type.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** The zone list: a header row per zone type, zones in order, headers skipped; "Vào", "Cập nhật", "Đóng". */
public class ZoneListTest {
    static server.GameServer server;

    @BeforeClass
    public static void start() throws Exception {
        // Kept so that the second player in the first test can connect to this same server.
        server = MidletHarness.startServer();
        MidletHarness.startLoggedIn("test1", "123456");
    }

    /**
     * A header row has id -1 and prints as [type]; a zone prints as id/free/waiting followed by a
     * space.
     */
    static String rows(Vector zones) {
        String s = "";
        for (Object o : zones) {
            ZoneInfo z = (ZoneInfo) o;
            s += z.id == -1 ? "[" + z.type + "]" : z.id + "/" + z.freeBattles + "/" + z.waitingBattles + " ";
        }
        return s;
    }

    static int selected() {
        return (Integer) GameUi.get(GameCanvas.zoneListScreen, "selectedIndex");
    }

    @Test
    public void zonesFromTheMenuRefreshCloseAndIntoAZone() throws Exception {
        GameUi.keys(-2, -6); // ĐẾN KHU VỰC
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.zoneListScreen, 5000));
        assertEquals("[0]1/3/0 [1]2/2/0 [2]3/1/0 ", rows(GameCanvas.zoneListScreen.zones));
        // A second account takes a place in battle 1 of zone 1, so after the refresh that zone
        // goes from 3 free and 0 waiting to 2 and 1.
        RawPlayer other = new RawPlayer(server, "test3");
        other.send(8, (byte) 1, (byte) 1, "");
        other.await(8);
        GameUi.keys(-6); // "Cập nhật": zone 1 has a waiting battle now
        assertTrue(MidletHarness.waitUntil(() -> rows(GameCanvas.zoneListScreen.zones).startsWith("[0]1/2/1 "), 5000));
        GameUi.keys(-7); // "Đóng"
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.mainMenuScreen, 5000));
        GameUi.keys(-6);
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.zoneListScreen, 5000));
        // Row 0 is the first header, so the selection starts on row 1, the first zone.
        assertEquals(1, selected());
        GameUi.keys(-2); // over the header of the second type
        // Rows 0 to 5 are [0], zone 1, [1], zone 2, [2], zone 3. Down from row 1 skips header row
        // 2 and lands on row 3.
        assertEquals(3, selected());
        GameUi.keys(-1, -1); // up over the first header: round to the last zone
        // From row 3, up skips header row 2 to reach row 1. Up again skips header row 0 and wraps
        // to row 5, zone 3.
        assertEquals(5, selected());
        GameUi.keys(-1);
        assertEquals(3, selected());
        GameUi.keys(-5); // "Vào": the battles of zone 2
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.battleListScreen, 5000));
        assertEquals(2, GameCanvas.battleListScreen.areaId);
        assertEquals(2, GameCanvas.battleListScreen.battles.size());
    }

    static ZoneInfo zone(int id, int type) {
        ZoneInfo z = new ZoneInfo();
        z.id = (byte) id;
        z.type = (byte) type;
        return z;
    }

    @Test
    public void setZonesSortsByTypeThenIdWithAHeaderPerType() {
        ZoneListScreen screen = new ZoneListScreen();
        Vector zones = new Vector();
        // Pairs of id and type, given out of order.
        for (int[] z : new int[][] {{5, 2}, {3, 0}, {1, 2}, {2, 0}, {4, 1}, {6, 0}}) {
            zones.addElement(zone(z[0], z[1]));
        }
        screen.setZones(zones);
        assertEquals("[0]2/0/0 3/0/0 6/0/0 [1]4/0/0 [2]1/0/0 5/0/0 ", rows(screen.zones));
        assertEquals(1, GameUi.get(screen, "selectedIndex"));
    }
}
