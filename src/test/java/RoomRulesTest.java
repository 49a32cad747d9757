/*
 * Builds RoomScreen objects directly, with no server, to test the owner's start checks and slot
 * moves; the MIDlet starts only so the canvas, screens and fonts exist. Each room gets eight slots
 * filled from the ids given and padded with -1, and each start attempt's result is read back as
 * the dialog it leaves.
 */
import static org.junit.Assert.assertEquals;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** RoomScreen's rules: the owner's checks before a start, and a player moving to another slot. */
public class RoomRulesTest {
    @BeforeClass
    public static void start() throws Exception {
        MidletHarness.putRecord("vtTLIP", "127.0.0.1:1"); // no server: the screens and fonts only
        MidletHarness.start();
        MidletHarness.waitUntil(() -> GameCanvas.loginScreen != null, 5000);
        // The player who owns every room built here: id 1 with 1000 money, which the bet check
        // compares against.
        TerrainMidlet.playerInfo = new PlayerInfo();
        TerrainMidlet.playerInfo.id = 1;
        TerrainMidlet.playerInfo.money = 1000;
    }

    /** A room owned by me (id 1) with this bet; ids by slot (-1: empty), the ids above 100 ready. */
    static RoomScreen room(int bet, int... ids) {
        Vector slots = new Vector();
        for (int i = 0; i < 8; i++) {
            PlayerInfo p = new PlayerInfo();
            p.id = i < ids.length ? ids[i] : -1;
            p.name = "p" + p.id;
            p.ready = p.id > 100;
            slots.addElement(p);
        }
        RoomScreen room = new RoomScreen();
        room.setRoom(1, bet, slots);
        return room;
    }

    static String startMessage(RoomScreen room) {
        room.tryStartMatch();
        return GameUi.dialog();
    }

    @Test
    public void startChecksEvenSidesThenEveryoneReadyThenTheOwnersMoney() {
        // The checks run in this order: three players cannot make even sides, one unready player
        // stops the start, and a bet of 1001 against 1000 money fails while 1000 passes.
        assertEquals("Số người 2 đội chưa bằng nhau.", startMessage(room(0, 1, 101, 102)));
        assertEquals("Mọi người chưa sẵn sàng.", startMessage(room(0, 1, 101, 102, 3)));
        assertEquals("Bạn không đủ tiền cược.", startMessage(room(1001, 1, 101)));
        assertEquals("Đang bắt đầu", startMessage(room(1000, 1, 101)));
    }

    @Test
    public void moveSlotEmptiesTheOldSlotAndFollowsMe() {
        RoomScreen room = room(0, 7, 1);
        // Slot 1 (me) moves to 2, then player 7 moves from slot 0 to 3; each move leaves -1
        // behind, giving -1 -1 1 7, and selfSlot follows me to 2.
        room.moveSlot(1, (byte) 2);
        room.moveSlot(7, (byte) 3);
        assertEquals("-1 -1 1 7 ", ids(room));
        assertEquals(2, GameUi.get(room, "selfSlot"));
    }

    static String ids(RoomScreen room) {
        String s = "";
        for (int i = 0; i < 4; i++) {
            s += ((PlayerInfo) room.slots.elementAt(i)).id + " ";
        }
        return s;
    }
}
