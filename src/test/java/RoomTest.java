/*
 * Plays one room session with the MIDlet as test1 and a RawPlayer as test3. Each test method
 * builds on the state the one before it left, so methods run in name order and the server, room
 * and other player start once. Each step presses keys or menu entries on the MIDlet, then checks
 * both sides: the frames the raw client awaits, and the room's fields or widgets, polled for up to
 * five seconds. The session goes from play-now through chat, ready, kicks, owner settings, pickers
 * and side switches to the start of the fight.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Play now, then the battle room with a second player (a raw client, test3), one started game in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomTest {
    static RawPlayer other;
    static RoomScreen room;

    @BeforeClass
    public static void start() throws Exception {
        server.GameServer server = MidletHarness.startServer();
        other = new RawPlayer(server, "test3");
        other.send(8, (byte) 1, (byte) 2, ""); // opens battle 2 of zone 1: 8 players, bet 100
        // Waits for the server's answer of the same type, so the battle is open before test1 logs
        // in.
        other.await(8);
        MidletHarness.startLoggedIn("test1", "123456");
        // The canvas's RoomScreen, kept so each check compares against the object play-now must
        // show.
        room = GameCanvas.roomScreen;
    }

    static int me() {
        return TerrainMidlet.playerInfo.id;
    }

    static PlayerInfo slot(int i) {
        return (PlayerInfo) room.slots.elementAt(i);
    }

    static boolean until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        return MidletHarness.waitUntil(condition, 5000);
    }

    /** The bubble's lines as one text, line breaks and spaces alike. */
    static String text(ChatBubble bubble) {
        return String.join(" ", (String[]) GameUi.get(bubble, "lines")).replace('\n', ' ');
    }

    /** A chat bubble of this text standing over the slot's player. */
    static boolean bubble(String text, int slot) throws InterruptedException {
        // A bubble's x is its slot's x less 2, so matching on x proves which player spoke.
        int x = ((int[]) GameUi.get(room, "slotX"))[slot] - 2;
        return until(() -> GameCanvas.widgets.stream().anyMatch(w -> w instanceof ChatBubble
                && text((ChatBubble) w).equals(text) && (Integer) GameUi.get(w, "x") == x));
    }

    @Test
    public void a_playNowLandsInTheRoom() throws Exception {
        GameUi.keys(-6); // CHƠI NGAY
        assertTrue(until(() -> GameCanvas.currentScreen == room));
        assertEquals("test3", slot(0).name);
        assertEquals("test1", slot(1).name);
        assertEquals(100, GameUi.get(room, "betAmount"));
        assertEquals(0, room.mapIndex);
        // The raw client gets a type 12 frame whose byte is 1 and whose int is test1's id.
        DataInputStream came = other.await(12);
        assertEquals(1, came.readByte());
        assertEquals(me(), came.readInt());
    }

    @Test
    public void b_chatLineAndBubblesOverTheSpeaker() throws Exception {
        GameUi.type("44 444"); // "hi"
        assertEquals("hi", room.chatInput.getText());
        // The chat line must lie inside the screen's width and height.
        assertTrue(room.chatInput.x + room.chatInput.width <= GameCanvas.screenWidth
                && room.chatInput.y + room.chatInput.height <= GameCanvas.screenHeight);
        GameUi.keys(-5); // "Chat"
        DataInputStream said = other.await(9);
        assertEquals(me(), said.readInt());
        assertEquals("hi", said.readUTF());
        // test1 sits in slot 1 and test3 in slot 0, as a_ checked, so each bubble must stand over
        // its speaker.
        assertTrue(bubble("hi", 1));
        other.send(9, "yo");
        assertTrue(bubble("yo", 0));
    }

    @Test
    public void c_readyNotReadyAndKickedByTheOwner() throws Exception {
        GameUi.keys(-7); // "Sẵn sàng"
        DataInputStream ready = other.await(16);
        assertEquals(me(), ready.readInt());
        assertTrue(ready.readBoolean() && until(() -> slot(1).ready));
        GameUi.keys(-7); // "Không s.sàng"
        assertTrue(until(() -> !slot(1).ready));
        // A type 11 frame carrying test1's id; the raw client waits for the server's type 11 frame
        // before the MIDlet's dialog is checked.
        other.send(11, me());
        other.await(11);
        assertTrue(GameUi.answer("Bạn bị kick bởi chủ bàn"));
        assertTrue(until(() -> GameCanvas.currentScreen == GameCanvas.mainMenuScreen));
    }

    @Test
    public void d_ownerLeavesComesBackAndIsKicked() throws Exception {
        GameUi.keys(-6); // CHƠI NGAY: back into his room
        assertTrue(until(() -> GameCanvas.currentScreen == room));
        other.send(15); // leaves: test1 owns the room
        // Ownership shows as slot 0 emptied and the right soft key turning into the start command.
        assertTrue(until(() -> slot(0).id == -1 && room.rightCommand.label.equals("Bắt đầu")));
        other.send(8, (byte) 1, (byte) 2, "");
        assertTrue(until(() -> "test3".equals(slot(0).name)));
        GameUi.menu("Kick..", "test3");
        DataInputStream kicked = other.await(11);
        // The kick frame's body starts with a short, skipped here, then the kicked player's id.
        kicked.readShort();
        assertEquals(other.id, kicked.readInt());
        // Checked with no wait, once the kick frame has reached test3.
        assertEquals(-1, slot(0).id);
        // test3 rejoins so the later settings and start steps have two players.
        other.send(8, (byte) 1, (byte) 2, "");
        assertTrue(until(() -> "test3".equals(slot(0).name)));
    }

    @Test
    public void e_ownerSettingsMapBetPasswordPlayersName() throws Exception {
        GameUi.menu("Cài đặt..", "Đổi màn");
        GameUi.keys(-4, -5); // the next map, "Chọn"
        // Choosing the next map sends a type 70 frame whose byte is the new map index, 1 after the
        // 0 seen in a_.
        assertEquals(1, other.await(70).readByte());
        other.send(16, true);
        assertTrue(until(() -> slot(0).ready));
        GameUi.menu("Cài đặt..", "Đặt tiền cược");
        GameUi.type("50");
        GameUi.keys(-5);
        // Changing the bet clears the other player's ready flag, so both are awaited together.
        assertTrue(until(() -> GameUi.get(room, "betAmount").equals(50) && !slot(0).ready));
        GameUi.menu("Cài đặt..", "Đặt mật khẩu");
        GameUi.type("1");
        GameUi.keys(-5);
        assertTrue(GameUi.answer("Đã đặt mật khẩu."));
        GameUi.menu("Cài đặt..", "Đặt số người", "2 vs 2");
        GameUi.menu("Cài đặt..", "Đặt tên trận chiến");
        GameUi.type("23"); // "ad"
        GameUi.keys(-5);
        assertTrue(GameUi.answer("Đã đặt xong"));
        other.send(7, (byte) 1);
        DataInputStream list = other.await(7);
        String battle = "", row;
        // Each row after the list's first byte is byte, byte/byte, boolean, int, boolean, UTF; the
        // loop keeps the last row starting with "2 ", which must read 2/4 after the 2 vs 2
        // setting, true after the password, 50 and ad.
        for (list.readByte(); list.available() > 0; battle = row.startsWith("2 ") ? row : battle) {
            row = list.readByte() + " " + list.readByte() + "/" + list.readByte() + " " + list.readBoolean() + " "
                    + list.readInt() + " " + list.readBoolean() + " " + list.readUTF();
        }
        assertEquals("2 2/4 true 50 false ad", battle); // seen in the battle list
    }

    /** The text of the room's info bubble, while it is up. */
    static boolean info(String text) throws InterruptedException {
        return until(() -> GameCanvas.widgets.contains(room.hudText) && text(room.hudText).startsWith(text));
    }

    @Test
    public void f_itemSlotAndGunPickers() throws Exception {
        GameUi.keys(-5, -4); // the first item slot's picker, on to its second item
        assertTrue(info("TELEPORT"));
        GameUi.keys(-5);
        // Slot 0 of skillIds now holds the chosen item, 1 for the picker's second entry.
        assertEquals(1, room.skillIds[0]);
        GameUi.keys(-3); // left of the item slots: the gun
        assertTrue(info("CANON"));
        GameUi.keys(-5, -4); // the gun picker, on to the second gun
        assertTrue(info("AK"));
        GameUi.keys(-5);
        DataInputStream gun = other.await(69);
        assertEquals(me(), gun.readInt());
        // The type 69 frame carries test1's id and the gun index, 1 for AK, the second gun.
        assertEquals(1, gun.readByte());
        // Both the stats bubble over slot 1 and slot 1's weapon confirm the change.
        assertTrue(bubble("AK Dam: 10 Radius: 15 Bullet: 2 Weight: 5", 1) && slot(1).weapon == 1);
    }

    @Test
    public void g_addFriendSeeRecordSwitchSides() throws Exception {
        GameUi.menu("Kết bạn với..", "test3");
        assertTrue(GameUi.answer("Thêm bạn thành công."));
        GameUi.menu("Xem thành tích..", "test3");
        assertTrue(GameUi.answer("Tên: test3. Tiền: 500~."));
        GameUi.menu("Đổi phe");
        // Switching sides moves test1 from slot 1 to slot 2 and leaves slot 1 empty.
        assertTrue(until(() -> slot(2).id == me() && slot(1).id == -1));
    }

    @Test
    public void h_ownersStartChecksThenTheFight() throws Exception {
        GameUi.keys(-7); // "Bắt đầu", test3 and test1 on one side
        assertTrue(GameUi.answer("Số người 2 đội chưa bằng nhau."));
        GameUi.menu("Đổi phe");
        // Back in slot 1 the sides are even, so the next start fails only on readiness until test3
        // sends ready.
        assertTrue(until(() -> slot(1).id == me()));
        GameUi.keys(-7);
        assertTrue(GameUi.answer("Mọi người chưa sẵn sàng."));
        other.send(16, true);
        assertTrue(until(() -> slot(0).ready));
        GameUi.keys(-7);
        assertTrue(until(() -> GameCanvas.currentScreen == GameCanvas.battleScreen));
    }
}
