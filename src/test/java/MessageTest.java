import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;

/** "TIN NHAN" as test1: messages (30) from test3 (a raw client), the unread badge, reading, answering, the inbox menu. */
public class MessageTest {
    @Test
    public void receiveReadAnswerAndClearMessages() throws Exception {
        server.GameServer server = MidletHarness.startServer();
        MidletHarness.startLoggedIn("test1", "123456");
        RawPlayer test3 = new RawPlayer(server, "test3");
        GameUi.keys(-2, -2, -5);
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.friendListScreen, 10000));
        // The int is test1's id. The reply read below carries the sender's id, name and text in
        // that order.
        test3.send(30, 1, "hello");
        test3.send(30, 1, "two");
        // Both messages arrive while the friend list, not the inbox, is open, so each raises the
        // badge.
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.unreadBadge.count == 2, 10000));
        assertTrue(GameCanvas.widgets.contains(GameCanvas.unreadBadge));
        // Back to the menu, then down to the inbox. Opening it zeroes the badge and takes it out
        // of the widgets.
        GameUi.keys(-7, -2, -2, -5);
        assertEquals(GameCanvas.messageScreen, GameCanvas.currentScreen);
        assertEquals(0, GameCanvas.unreadBadge.count);
        assertEquals(0, GameCanvas.widgets.size());
        // The newest message comes first and its status holds the text, so "two" comes before
        // "hello". test3's id is 3.
        Contact first = (Contact) GameCanvas.messageScreen.messages.elementAt(0);
        assertEquals("3 test3 two", first.id + " " + first.name + " " + first.status);
        GameUi.keys(-5);
        assertEquals("two", GameUi.dialog());
        GameUi.keys(-6, -5);
        assertEquals(GameCanvas.messageDialog, GameCanvas.currentDialog); // nothing typed: nothing sent
        GameUi.type("44 444");
        GameUi.keys(-5);
        assertTrue(GameUi.answer("Đã gửi tin nhắn"));
        // await drops any other frames the server pushes until the type 30 reply comes.
        DataInputStream reply = test3.await(30);
        assertEquals("1 test1 hi", reply.readInt() + " " + reply.readUTF() + " " + reply.readUTF());
        GameUi.keys(-6);
        GameUi.pick("Soạn tin mới");
        assertTrue(GameUi.answer("vào mục Bạn Bè rồi chọn nhắn tin"));
        GameUi.keys(-6);
        GameUi.pick("Thêm làm bạn");
        assertTrue(GameUi.answer("Thêm bạn thành công"));
        GameUi.keys(-6);
        // Deletes only the selected message, so one of the two is left.
        GameUi.pick("Xóa");
        assertEquals(1, GameCanvas.messageScreen.messages.size());
        test3.send(30, 1, "three");
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.messageScreen.messages.size() == 2, 10000));
        assertEquals(0, GameCanvas.unreadBadge.count); // the inbox is open: no badge
        GameUi.keys(-6);
        GameUi.pick("Xóa hết");
        assertEquals(0, GameCanvas.messageScreen.messages.size());
        GameUi.keys(-7);
        assertEquals(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
    }
}
