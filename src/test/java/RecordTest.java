/*
 * Shows the record dialog twice in one JVM, so the methods run in name order: a starts the server
 * and logs in, and b reuses that session to ask the server directly for records by player id.
 */
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** "THANH TICH": the server's record (34) of a player, shown in a message; logged in as test1. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RecordTest {
    @Test
    public void a_theMenuShowsTheOwnRecord() throws Exception {
        MidletHarness.startServer();
        MidletHarness.startLoggedIn("test1", "123456");
        // Three steps down from the first main-menu item, then select.
        GameUi.keys(-2, -2, -2, -5);
        assertTrue(GameUi.answer("Tên: test1. Tiền: 10000~. Level: 2+75%. Thắng: 3. Thua: 2. Hòa: 1"));
    }

    @Test
    public void b_battlesLeftCountAsLossesAndAnUnknownPlayerCannotBeShown() throws Exception {
        MessageSender.getInstance().requestRecord(2);
        assertTrue(GameUi.answer("Tên: test2. Tiền: 10000~. Level: 2+10%. Thắng: 1. Thua: 4. Hòa: 0"));
        MessageSender.getInstance().requestRecord(99);
        assertTrue(GameUi.answer("Không thể xem thông tin"));
    }
}
