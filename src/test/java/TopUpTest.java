import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

/** "NAP TIEN": the server's plans (44), the selection wrapping both ways, the plan's SMS unpaid, then paid. */
public class TopUpTest {
    @Test
    public void topUpSendsTheSelectedPlansSmsAndShowsWhetherItWentOut() throws Exception {
        MidletHarness.startServer();
        MidletHarness.startLoggedIn("test1", "123456");
        GameUi.keys(-2, -2, -2, -2, -2, -5);
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.topUpScreen, 10000));
        Vector plans = (Vector) GameUi.get(GameCanvas.topUpScreen, "items");
        assertEquals(3, plans.size());
        assertEquals("5.000 xu", ((SmsPlan) plans.elementAt(0)).label);
        // From plan 0, up wraps to plan 2, down wraps to plan 0, and down again selects plan 1,
        // whose SMS is NAP10.
        GameUi.keys(-1, -2, -2, -6); // up wraps to the last plan, down to the first, then the second
        assertTrue(GameUi.answer("Không thể gởi tin nhắn nạp tiền."));
        // Connection.paid is still false, yet the refused SMS stays in Connection.sent, so its
        // address and text can be checked.
        Connection.Text sms = (Connection.Text) Connection.sent;
        assertEquals("sms://8655", sms.address);
        assertEquals("TL NAP10 test1", sms.text);
        // With paid set, the same send is tried again and now succeeds.
        Connection.paid = true;
        GameUi.keys(-6);
        assertTrue(MidletHarness.waitUntil(() -> GameUi.dialog().contains("Đã nạp tiền xong."), 10000));
    }
}
