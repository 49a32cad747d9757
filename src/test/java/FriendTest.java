/*
 * Runs the friend list as test3, with a second account, test1, connected through RawPlayer. The
 * two tests share the MIDlet and run in name order, so b starts on the main menu that a left.
 * Names are typed with the keypad; 833777781 spells test1.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** "BAN BE" as test3 (no friends): the list (29), adding (36, 32) and deleting (33) a friend, messaging him (30). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendTest {
    /** Menu, "Them ban", types the name's keys, OK. */
    static void addFriend(String nameKeys) throws InterruptedException {
        // The left soft key opens the list's menu.
        GameUi.keys(-6);
        GameUi.pick("Thêm bạn");
        GameUi.type(nameKeys);
        GameUi.keys(-5);
    }

    @Test
    public void a_addMessageAndDeleteAFriend() throws Exception {
        server.GameServer server = MidletHarness.startServer();
        MidletHarness.startLoggedIn("test3", "123456");
        RawPlayer test1 = new RawPlayer(server, "test1");
        // Down twice to the friends item, then select.
        GameUi.keys(-2, -2, -5);
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.friendListScreen, 10000));
        assertEquals(0, GameCanvas.friendListScreen.friends.size());
        // 8337777 spells "tes", refused as shorter than 4 characters.
        addFriend("8337777");
        assertTrue(GameUi.answer("ít nhất 4 ký tự"));
        addFriend("833777781");
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.friendListScreen.friends.size() == 1, 10000));
        PlayerInfo friend = (PlayerInfo) GameCanvas.friendListScreen.friends.elementAt(0);
        // The new friend comes back with name, money and online flag.
        assertEquals("test1 10000 true", friend.name + " " + friend.money + " " + friend.online);
        // Adding the same name again is refused as already there.
        addFriend("833777781");
        assertTrue(GameUi.answer("đã có sẵn"));
        // The centre key on the friend opens a message; 666 55 types "ok".
        GameUi.keys(-5);
        GameUi.type("66655");
        GameUi.keys(-5);
        assertTrue(GameUi.answer("Đã gửi tin nhắn"));
        java.io.DataInputStream message = test1.await(30);
        // test1 receives 30 with an int, then the sender's name and the text.
        assertEquals("3 test3 ok", message.readInt() + " " + message.readUTF() + " " + message.readUTF());
        // A second message right after the first is refused.
        GameUi.keys(-5);
        assertTrue(GameUi.answer("Bạn vừa gửi tin"));
        GameUi.keys(-6);
        GameUi.pick("Xóa bạn");
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.friendListScreen.friends.size() == 0, 10000));
        // The right soft key closes the list back to the main menu.
        GameUi.keys(-7);
        assertEquals(GameCanvas.mainMenuScreen, GameCanvas.currentScreen);
    }

    @Test
    public void b_aNameFoundOnlyInPartOrTooManyFriendsIsNotAdded() throws Exception {
        GameUi.keys(-5);
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.friendListScreen, 10000));
        // 83377778 types "test", only part of test1, which finds no one.
        addFriend("83377778");
        assertTrue(GameUi.answer("Không tìm thấy nick bạn vừa nhập"));
        // Reply code 2 goes straight to ServerLink to show the too-many-friends refusal without
        // filling a list.
        ServerLink.getInstance().onAddFriendResult((byte) 2);
        assertTrue(GameUi.answer("quá nhiều bạn"));
    }
}
