import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

/** A second player for tests: a bare socket client of the stand-in server, speaking shared/protocol.md frames. */
public class RawPlayer {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    public final int id;

    /** Connects to the server on 127.0.0.1 and logs in (password 123456); waits for the login answer. */
    public RawPlayer(server.GameServer server, String name) throws IOException {
        socket = new Socket("127.0.0.1", server.gamePort);
        // Every read waits 10 s at most, then throws SocketTimeoutException instead of hanging the
        // test.
        socket.setSoTimeout(10000);
        in = new DataInputStream(socket.getInputStream());
        out = new DataOutputStream(socket.getOutputStream());
        // The login is frame type 1. The answer is type 3, whose first int is this player's id.
        send(1, name, "123456", (byte) 1);
        id = await(3).readInt();
    }

    /** Sends one frame; fields are written by type: Byte, Short, Integer, Boolean, else UTF. */
    public synchronized void send(int type, Object... fields) throws IOException {
        out.write(server.GameServer.frame(type, fields));
        out.flush();
    }

    /** Reads frames, dropping others, until one of this type comes (10 s at most); returns its body. */
    public DataInputStream await(int type) throws IOException {
        // Ends only on a match or an exception: EOFException when the server closes, or a timeout
        // after 10 s of silence.
        while (true) {
            int t = in.readUnsignedByte();
            // Each frame is an unsigned type byte, an unsigned short body length, then the body. A
            // length of 0 gives an empty stream.
            byte[] body = new byte[in.readUnsignedShort()];
            in.readFully(body);
            if (t == type) {
                return new DataInputStream(new ByteArrayInputStream(body));
            }
        }
    }

    public void close() throws IOException {
        socket.close();
    }
}
