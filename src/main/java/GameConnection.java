import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * Shared socket connection to the server.
 */
public final class GameConnection {
    private static GameConnection instance = new GameConnection();
    private DataOutputStream output;
    public DataInputStream input;
    public AppState handler;
    private SocketConnection socket;
    public boolean connected;
    public boolean connecting;
    /** Sender that outgoing messages are handed to */
    private final PacketWriterThread sendQueue = new PacketWriterThread(this);
    /** Thread running the connect task */
    private Thread connectThread;
    public Thread readerThread;

    /** Gets the shared instance. */
    public static GameConnection getInstance() {
        return instance;
    }

    /** Returns whether the socket is currently connected. */
    public final boolean isConnected() {
        return this.connected;
    }

    /** Sets the current application state handler for received packets. */
    public final void setHandler(AppState handler) {
        this.handler = handler;
    }

    /** Connects to the given host/port. No-op if already connected or connecting. */
    public final void connect(String host, int port) {
        if (!this.connected && !this.connecting) {
            this.socket = null;
            this.connectThread = new Thread(new SocketConnectTask(this, host, port));
            this.connectThread.start();
        }
    }

    /** Queues a message for sending. */
    public final void send(NetMessage message) {
        this.sendQueue.enqueue(message);
    }

    /** Writes a message to the output stream: type byte, body length, then body. */
    private synchronized void writePacket(NetMessage message) {
        byte[] body = message.toBytes();

        try {
            this.output.writeByte(message.type);

            if (body != null) {
                this.output.writeShort(body.length);
                this.output.write(body);
            } else {
                this.output.writeShort(0);
            }

            this.output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Disconnects and closes all streams. */
    public final void disconnect() {
        this.closeAll();
    }

    /** Closes the socket and streams and clears the reader thread. */
    private void closeAll() {
        try {
            this.connected = false;
            this.connecting = false;

            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }

            if (this.output != null) {
                this.output.close();
                this.output = null;
            }

            if (this.input != null) {
                this.input.close();
                this.input = null;
            }

            this.readerThread = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // === Package-private static helpers ===

    /** Sets the socket on the given connection. */
    static void setSocket(GameConnection g, SocketConnection s) {
        g.socket = s;
    }

    /** Gets the socket from the given connection. */
    static SocketConnection getSocket(GameConnection g) {
        return g.socket;
    }

    /** Sets the output stream on the given connection. */
    static void setOutput(GameConnection g, DataOutputStream o) {
        g.output = o;
    }

    /** Gets the send queue from the given connection. */
    static PacketWriterThread getSendQueue(GameConnection g) {
        return g.sendQueue;
    }

    /** Writes a packet using the given connection. */
    static void sendPacketFor(GameConnection g, NetMessage m) {
        g.writePacket(m);
    }

    /** Disconnects the given connection. */
    static void disconnectFor(GameConnection g) {
        g.closeAll();
    }
}
