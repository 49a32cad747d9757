/*
 * Opens a socket to the given host and port on its own thread and hands its streams to the owning
 * GameConnection. On success it starts the send-queue thread and a ReceiveLoop reader thread,
 * clears the connecting flag and tells the handler to show its waiting state. On any exception it
 * disconnects and asks the handler to connect again.
 */
import javax.microedition.io.Connector;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

final class SocketConnectTask implements Runnable {
    private GameConnection owner;
    private final String host;
    private final int port;

    SocketConnectTask(GameConnection conn, String host, int port) {
        owner = conn;
        this.host = host;
        this.port = port;
    }

    public final void run() {
        owner.connecting = true;
        Thread.currentThread().setPriority(1);
        // Set before the socket is opened, so it is already true while the attempt is still
        // running.
        owner.connected = true;
        try {
            String string = host;
            int n = port;
            GameConnection.setSocket(owner, (SocketConnection) Connector.open(new StringBuffer().append("socket://").append(string).append(":").append(n).toString()));
            GameConnection.setOutput(owner, ((OutputConnection) GameConnection.getSocket(owner)).openDataOutputStream());
            owner.input = ((InputConnection) GameConnection.getSocket(owner)).openDataInputStream();
            new Thread(GameConnection.getSendQueue(owner)).start();
            owner.readerThread = new Thread(new ReceiveLoop(owner));
            owner.readerThread.start();
            owner.connecting = false;
            owner.handler.showWaiting();
        } catch (Exception e) {
            e.printStackTrace();
            // The retry happens only when a handler is set, and disconnect() runs before connect()
            // so the new attempt starts from a closed connection.
            if (owner.handler != null) {
                owner.disconnect();
                owner.handler.connect();
            }
        }
    }
}
