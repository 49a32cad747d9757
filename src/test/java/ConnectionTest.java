import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

/**
 * The connection as the player meets it: the saved address fails and the look-up over HTTP (the JVM's HTTP proxy: the
 * stand-in) fails too, then a server that says nothing, then a look-up that finds the server, then the server goes away.
 */
public class ConnectionTest {
    @Test
    public void aFailedConnectLooksTheServerUpAndTheServerGoingAwayIsShown() throws Exception {
        server.GameServer server = MidletHarness.startServer();
        InetAddress local = InetAddress.getByName("127.0.0.1");
        // Binding port 0 and closing again gives a port nothing listens on, so the saved address
        // and the proxy both refuse.
        ServerSocket free = new ServerSocket(0, 1, local);
        int port = free.getLocalPort();
        free.close();
        MidletHarness.putRecord("vtTLIP", "127.0.0.1:" + port);
        MidletHarness.putRecord("caroun", "test1");
        MidletHarness.putRecord("caropass", "123456");
        // The look-up goes over HTTP through the JVM's proxy settings; pointing them at the dead
        // port makes it fail too.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        MidletHarness.start();
        MidletHarness.passIntro();
        assertTrue(GameUi.submit());
        assertTrue(GameUi.shows("Kết nối thất bại."));
        assertTrue(GameUi.ok());
        // This listener accepts but never answers; the game stays on "Xin chờ..." until the socket
        // is closed.
        try (ServerSocket silent = new ServerSocket(port, 1, local)) {
            silent.setSoTimeout(10000);
            assertTrue(GameUi.submit());
            Socket client = silent.accept();
            assertTrue(GameUi.shows("Xin chờ..."));
            client.close();
        }
        assertTrue(MidletHarness.waitUntil(() -> !GameConnection.getInstance().connected, 5000));
        // With the proxy now on the server's HTTP port, the look-up finds the game port and saves
        // it.
        System.setProperty("http.proxyPort", String.valueOf(server.httpPort));
        assertTrue(GameUi.ok());
        assertTrue(GameUi.submit());
        assertTrue(MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.mainMenuScreen, 10000));
        assertEquals("127.0.0.1:" + server.gamePort, ServerLink.loadSavedIp());
        // Closing the server drops the link; the game shows the loss and falls back to the login
        // form.
        server.close();
        assertTrue(GameUi.shows("Máy chủ tắt hoặc mất sóng."));
        assertSame(GameCanvas.loginScreen, GameCanvas.currentScreen);
    }
}
