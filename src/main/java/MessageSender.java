/*
 * Builds each client request as a NetMessage whose type number selects the request, writes its
 * fields to the message's output stream, then hands it to the shared game connection and closes
 * it. A single instance is created when the class loads. Every public method goes through send,
 * either directly or through the sendId and sendPoint helpers.
 */
import java.io.IOException;

// Singleton that writes the client's requests to the server connection.
public final class MessageSender {
    private static MessageSender instance = new MessageSender();
    public GameConnection connection = GameConnection.getInstance();

    public static MessageSender getInstance() {
        return instance;
    }

    /**
     * Each message is sent once and then closed, so callers must not use it afterwards.
     */
    private void send(NetMessage message) {
        this.connection.send(message);
        message.close();
    }

    public final void sendQuit() {
        send(new NetMessage(2));
    }

    public final void requestZones() {
        send(new NetMessage(6));
    }

    public final void requestBattles(int zone) {
        NetMessage message = new NetMessage(7);
        try {
            // An IOException is ignored and the message is still sent with whatever fields were
            // written. writeByte keeps only the low eight bits, so zone 300 goes out as 44.
            message.getOutput().writeByte(zone);
        } catch (IOException e) {
        }
        send(message);
    }

    public final void joinBattle(int zone, int battle, String password) {
        NetMessage message = new NetMessage(8);
        try {
            // Fields are written in this order: zone byte, battle byte, then the password as
            // modified UTF-8 with a two-byte length prefix.
            message.getOutput().writeByte(zone);
            message.getOutput().writeByte(battle);
            message.getOutput().writeUTF(password);
        } catch (IOException e) {
        }
        send(message);
    }

    public final void sendChat(String text) {
        NetMessage message = new NetMessage(9);
        try {
            message.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        send(message);
    }

    public final void sendPlayerCount(int players) {
        NetMessage message = new NetMessage(13);
        try {
            message.getOutput().writeByte(players);
        } catch (IOException e) {
        }
        send(message);
    }

    public final void leaveBoard() {
        send(new NetMessage(15));
    }

    /**
     * Impacts and position updates share the two-short layout of sendPoint and differ only in
     * their type, 23 or 53.
     */
    public final void sendImpact(short x, short y) {
        sendPoint(23, x, y);
    }

    public final void requestFriends() {
        send(new NetMessage(29));
    }

    public final void sendPrivateMessage(int id, String text) {
        NetMessage message = new NetMessage(30);
        try {
            message.getOutput().writeInt(id);
            message.getOutput().writeUTF(text);
        } catch (IOException e) {
        }
        send(message);
    }

    public final void requestTopPlayers(int page) {
        NetMessage message = new NetMessage(31);
        try {
            message.getOutput().writeByte(page);
        } catch (IOException e) {
        }
        send(message);
    }

    public final void addFriend(int id) {
        sendId(32, id);
    }

    public final void requestRecord(int id) {
        sendId(34, id);
    }

    public final void sendPositionUpdate(short x, short y) {
        sendPoint(53, x, y);
    }

    /**
     * Writes a four-byte big-endian id after the type. addFriend uses it with 32 and requestRecord
     * with 34.
     */
    private void sendId(int type, int id) {
        NetMessage message = new NetMessage(type);
        try {
            message.getOutput().writeInt(id);
        } catch (IOException e) {
        }
        send(message);
    }

    /**
     * Coordinates are two signed 16-bit values, so each must lie between -32768 and 32767.
     */
    private void sendPoint(int type, short x, short y) {
        NetMessage message = new NetMessage(type);
        try {
            message.getOutput().writeShort(x);
            message.getOutput().writeShort(y);
        } catch (IOException e) {
        }
        send(message);
    }
}
