import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/** A fight on map 0 with no server (the MIDlet started offline, for its images): soldiers standing on the ground. */
class FightField {
    /** Starts a fight, one soldier per x on the ground (y 800: x below 250 or from 750), me (id 1) in slot 0, my turn. */
    static void start(int... xs) throws Exception {
        // The MIDlet is started only when no battle screen exists yet; port 1 in the saved address
        // means nothing connects.
        if (GameCanvas.battleScreen == null) {
            MidletHarness.putRecord("vtTLIP", "127.0.0.1:1");
            MidletHarness.start();
            MidletHarness.waitUntil(() -> GameCanvas.battleScreen != null, 10000);
        }
        TerrainMidlet.playerInfo = new PlayerInfo();
        TerrainMidlet.playerInfo.id = 1;
        Vector slots = new Vector();
        short[] x = new short[8], y = new short[8];
        for (int i = 0; i < 8; i++) {
            PlayerInfo p = new PlayerInfo();
            // Slots past the given xs get id -1 and x -1: no soldier there.
            p.id = i < xs.length ? i + 1 : -1;
            p.name = "p" + p.id;
            slots.addElement(p);
            x[i] = (short) (i < xs.length ? xs[i] : -1);
            y[i] = 800;
        }
        GameCanvas.roomScreen.slots = slots;
        GameCanvas.battleScreen.startBattle((byte) 0, (byte) 30, x, y);
        // Control and zero wind are set after startBattle so every test begins on my turn with no
        // wind.
        BattleScreen.army.players[0].controllable = true;
        BattleScreen.setWind(0);
        frame(); // they land
        // The landing queues messages; clearing them leaves only what the test itself causes.
        sent().removeAllElements();
    }

    /** The messages the game queued for the server (nothing goes out: no connection). */
    static Vector sent() {
        return (Vector) GameUi.get(GameConnection.getSendQueue(GameConnection.getInstance()), "queue");
    }

    /** The body of the last queued message, which must be of this type. */
    static DataInputStream last(int type) {
        NetMessage m = (NetMessage) sent().lastElement();
        assertEquals(type, m.type);
        // A message without a body gives an empty stream instead of null.
        return new DataInputStream(new ByteArrayInputStream(m.toBytes() == null ? new byte[0] : m.toBytes()));
    }

    /** One frame of the fight, as the game loop runs it, without the screen. */
    static void frame() {
        BattleScreen.army.players[BattleScreen.selected].handleInput();
        BattleScreen.army.updateAll();
    }
}
