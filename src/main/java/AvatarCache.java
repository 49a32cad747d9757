import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * In-memory cache for avatars and simple persistent key-value storage.
 * Avatars are cached in a Hashtable keyed by avatar ID.
 * Persistent storage uses RecordStore for saving strings, bytes, and avatar images.
 */
public final class AvatarCache {
    private static Hashtable cache = new Hashtable();

    /**
     * Gets an avatar by ID. Returns a cached copy if available,
     * otherwise tries to load from local resources or RecordStore,
     * and if not found, requests it from the server.
     */
    public static Packet getAvatar(short avatarId) {
        Packet avatar = (Packet) cache.get(new Short(avatarId));

        if (avatar != null) {
            return avatar;
        }

        avatar = loadLocalAvatar(avatarId);

        if (avatar != null) {
            System.out.println("AV IN LOCAL");
            cache.put(new Short(avatarId), avatar);
        } else {
            System.out.println("REQUEST");
            MessageSender sender = MessageSender.getInstance();
            NetMessage request = new NetMessage(38);

            try {
                request.getOutput().writeShort(avatarId);
            } catch (IOException e) {}

            sender.connection.send(request);
            request.close();
            avatar = new Packet();
            avatar.code = avatarId;
            cache.put(new Short(avatarId), avatar);
        }

        return avatar;
    }

    /** Persists an avatar's image data to RecordStore. */
    public static void saveAvatar(Packet avatar) {
        writeRecord(new StringBuffer("avi").append(avatar.code).toString(), avatar.data);
    }

    /** Attempts to load an avatar from local .png resource or RecordStore. */
    private static Packet loadLocalAvatar(short id) {
        Object avatar = null;
        avatar = MathUtil.loadImage(new StringBuffer("/av/").append(id).append(".png").toString());
        Packet result;

        if (avatar != null) {
            result = new Packet();
            result.code = id;
            return result;
        } else {
            byte[] saved = readRecord(new StringBuffer("avi").append(id).toString());

            try {
                avatar = Image.createImage(saved, 0, saved.length);
            } catch (Exception e) {
                // Could not decode image data
            }

            if (avatar != null) {
                result = new Packet();
                result.code = id;
                return result;
            } else {
                return null;
            }
        }
    }

    /** Reads a record from the RecordStore by name. Returns null if not found. */
    private static byte[] readRecord(String recordName) {
        try {
            RecordStore store = RecordStore.openRecordStore(recordName, false);
            byte[] data = store.getRecord(1);
            store.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes (or overwrites) a record in the RecordStore. */
    private static void writeRecord(String recordName, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(recordName, true);

            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }

            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Saves a string to the RecordStore. */
    public static void saveText(String key, String value) {
        writeRecord(key, value.getBytes());
    }

    /** Loads a string from the RecordStore. Returns empty string if not found. */
    public static String loadText(String key) {
        byte[] data = readRecord(key);
        if (data == null) {
            return "";
        } else {
            return new String(data);
        }
    }

    /** Saves a single byte to the RecordStore. */
    public static void saveByte(String key, int value) {
        byte[] bytes = new byte[1];
        bytes[0] = (byte) value;
        writeRecord(key, bytes);
    }

    /** Loads a single byte from the RecordStore. Returns 0 if not found. */
    public static int loadByte(String key) {
        byte[] data = readRecord(key);
        if (data == null) {
            return 0;
        } else {
            return data[0];
        }
    }
}
