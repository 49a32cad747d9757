/*
 * Plays one fight session end to end, with the MIDlet as test1 against a RawPlayer as test2. The
 * tests share the static other and the game's static state, so they run in name order and each
 * starts where the last one ended. await reads the messages test2 receives by type. Through it the
 * tests check turns (24), wind (25), moves (21) and shots (22) as the MIDlet produced them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Fights of test1 (the MIDlet, slot 0, owner) against test2 (a raw client, slot 1) on the stand-in server, in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FightTest {
    /**
     * The second player, set once in start and used by every test.
     */
    static RawPlayer other;

    @BeforeClass
    public static void start() throws Exception {
        server.GameServer server = MidletHarness.startServer();
        MidletHarness.startLoggedIn("test1", "123456");
        GameUi.keys(-5); // CHƠI NGAY opens a room
        assertTrue(until(() -> GameCanvas.currentScreen == GameCanvas.roomScreen));
        other = new RawPlayer(server, "test2");
        other.send(28); // joins it
        // start returns only after test2 has had reply 8 to its join, so the room holds both
        // players.
        other.await(8);
    }

    /**
     * The ten-second poll used by every wait in this class.
     */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        return MidletHarness.waitUntil(condition, 10000);
    }

    static Soldier me() {
        return BattleScreen.army.players[0];
    }

    static boolean following(int slot) {
        // True when the camera is in mode 1 with its private targetIndex on this slot, which the
        // tests read as following that soldier.
        return BattleScreen.camera.mode == 1 && (Integer) GameUi.get(BattleScreen.camera, "targetIndex") == slot;
    }

    /** Whose turn the server gives next, as the other player hears it. */
    static int nextTurn() throws Exception {
        return other.await(24).readByte();
    }

    /** Holds the left key until the turn's steps are used up (or the soldier is dead). */
    static void walkLeft() throws InterruptedException {
        MidletHarness.press(-3);
        // 41 steps use up a turn's walk. State 5 is the soldier gone, as test h reaches by walking
        // off the map.
        assertTrue(until(() -> me().moveCount == 41 || me().state == 5));
        MidletHarness.release(-3);
    }

    static boolean flying(int owner) {
        // Looks through the shots in flight for one whose private owner byte is this slot.
        return BattleScreen.effects.shots.stream().anyMatch(s -> (Byte) GameUi.get(s, "owner") == owner);
    }

    /** The other player times his turn out (taken 2 s after the turn started). */
    static void otherPasses() throws Exception {
        // 2100 ms gets past that 2 s mark with 100 ms to spare.
        Thread.sleep(2100);
        other.send(49);
        // The turn must come back to slot 0.
        assertEquals(0, nextTurn());
        assertTrue(until(() -> me().controllable && me().moveCount == 0)); // my turn, new steps
    }

    static void startFight() throws Exception {
        // test2 declares ready with 16. The owner presses Bắt đầu only once the room shows slot 1
        // ready, and test2's 20 then confirms the start.
        other.send(16, true);
        assertTrue(until(() -> ((PlayerInfo) GameCanvas.roomScreen.slots.elementAt(1)).ready));
        GameUi.keys(-7); // Bắt đầu
        other.await(20);
        assertTrue(until(() -> GameCanvas.currentScreen == GameCanvas.battleScreen));
    }

    @Test
    public void a_theFightStartsOnTheMapWithSoldiersLandedAndMyTurnFollowed() throws Exception {
        startFight();
        // The wind test2 hears must match the wind the MIDlet shows.
        int wind = other.await(25).readByte();
        assertEquals(0, nextTurn());
        DataInputStream landed = other.await(53); // slot 0 on the top of map 0's first piece
        assertEquals("0 100 800", landed.readByte() + " " + landed.readShort() + " " + landed.readShort());
        assertTrue(until(() -> following(0) && me().controllable));
        assertEquals(wind, BattleScreen.wind);
        // A running timer below 30 ticks shows the turn clock has started counting.
        assertTrue(until(() -> BattleScreen.hud.running && BattleScreen.hud.ticks < 30));
    }

    @Test
    public void b_walkingStopsAfterTheTurnsSteps() throws Exception {
        walkLeft();
        DataInputStream moved = other.await(21);
        // Starting at x 100, 41 steps left end at x 59, one unit a step.
        assertEquals("0 59", moved.readByte() + " " + moved.readShort());
        assertEquals(41, me().moveCount);
    }

    @Test
    public void c_aimChargeAndFireFliesAndPassesTheTurn() throws Exception {
        GameUi.keys(-4, -1); // no steps left: turns right without a step; the gun up from 0
        int angle = me().angle;
        // posX still at 59 shows the right key only turned the soldier, as no steps remain.
        assertTrue(angle > 0 && angle < 90 && me().posX == 59);
        MidletHarness.press(-5);
        // Holding the centre key for 400 ms charges the shot, and the release fires it.
        Thread.sleep(400);
        MidletHarness.release(-5);
        DataInputStream fired = other.await(22); // slot 0, CANON, from (59, 800)
        assertEquals("0 0 59 800 " + angle, fired.readByte() + " " + fired.readByte() + " " + fired.readShort() + " "
                + fired.readShort() + " " + fired.readShort());
        assertTrue(until(() -> flying(0)));
        assertEquals(1, nextTurn()); // the server had our report of the hit (23)
    }

    @Test
    public void d_theOthersShotFliesHereAndItsDamageComesBack() throws Exception {
        // test2's shot starts at x 900, y 800; flying(1) then finds it under owner slot 1.
        other.send(22, (byte) 0, (short) 900, (short) 800, (short) 180, (byte) 10, (byte) 1);
        assertTrue(until(() -> flying(1)));
        // test2 reports the hit at my soldier's own position, so the damage falls on slot 0.
        other.send(23, (short) me().posX, (short) me().posY);
        DataInputStream hit = other.await(51);
        hit.readByte();
        // 51 carries a slot byte, then the new hp, which my soldier must show.
        int hp = hit.readShort();
        assertTrue(until(() -> me().hp == hp && (Boolean) GameUi.get(me(), "showingDamage")));
        assertTrue(((String) GameUi.get(me(), "chatText")).endsWith("25"));
        assertEquals(0, nextTurn());
        assertTrue(until(() -> following(0) && me().controllable && me().moveCount == 0));
    }

    @Test
    public void e_theHpItemFromTheFightMenu() throws Exception {
        int hp = me().hp;
        GameUi.keys(-6);
        GameUi.pick("DÙNG ITEM");
        GameUi.keys(-5); // the first item: HP +50
        assertEquals(0, other.await(26).readShort()); // slot 0, item 0
        // Healing is capped at 100: from 80, +50 gives 100.
        assertTrue(until(() -> me().hp == Math.min(100, hp + 50)));
        // The used item's slot becomes -1.
        assertEquals(-1, me().itemSlots[0]);
    }

    @Test
    public void f_chatInTheFight() throws Exception {
        // 44 types h, the pause ends the cycling, 444 types i; the centre key sends "hi" as 9.
        GameUi.type("44 444");
        GameUi.keys(-5);
        DataInputStream said = other.await(9);
        // The leading int is skipped, and only the text is checked.
        said.readInt();
        assertEquals("hi", said.readUTF());
        other.send(9, "yo");
        // test2's reply shows as "name: text" in the fight's messages.
        assertTrue(until(() -> ((java.util.Vector) GameUi.get(GameCanvas.battleScreen, "messages")).contains("test2: yo")));
    }

    @Test
    public void g_theTurnTimesOut() throws Exception {
        // With two ticks left, the turn times out in about two seconds and passes to slot 1.
        BattleScreen.hud.ticks = 2;
        assertEquals(1, nextTurn());
    }

    @Test
    public void h_walkingOffTheMapLosesTheFight() throws Exception {
        otherPasses();
        walkLeft();
        // This walk starts at 59, and 41 more steps left give x 18.
        assertEquals(18, me().posX);
        // One tick left hands the turn to test2 quickly.
        BattleScreen.hud.ticks = 1;
        assertEquals(1, nextTurn());
        otherPasses();
        walkLeft();
        // From x 18, the next walk leaves the map, and the soldier ends in state 5.
        assertEquals(5, me().state);
        DataInputStream fell = other.await(51); // it reported its fall (60)
        // Slot 0 is reported with hp 0.
        assertEquals("0 0", fell.readByte() + " " + fell.readShort());
        assertEquals(1, other.await(50).readByte());
        assertTrue(until(() -> BattleScreen.message.equals("BẠN ĐÃ THUA !")));
        // The loss gives an expGain of 2.
        assertEquals((byte) 2, GameUi.get(GameCanvas.battleScreen, "expGain"));
    }

    @Test
    public void i_aKeyGoesBackToTheRoomWhereNobodyIsReady() throws Exception {
        // On the end screen, a key returns to the room, where slot 1 is no longer ready; a new
        // fight needs test2 ready again, as startFight does.
        GameUi.keys(-5);
        assertTrue(until(() -> GameCanvas.currentScreen == GameCanvas.roomScreen));
        assertTrue(!((PlayerInfo) GameCanvas.roomScreen.slots.elementAt(1)).ready);
    }

    @Test
    public void j_leavingAFightWarnsOfTheFine() throws Exception {
        // A second fight, started as in test a, to be left from the fight menu.
        startFight();
        GameUi.keys(-6);
        GameUi.pick("RỜI TRẬN CHIẾN");
        assertTrue(until(() -> GameUi.dialog().contains("phạt tiền")));
        GameUi.keys(-6); // Có
        assertTrue(until(() -> GameCanvas.currentScreen == GameCanvas.mainMenuScreen));
        // Leaving ends the fight: test2 hears 50 with 1, as after the fall in test h.
        assertEquals(1, other.await(50).readByte());
    }
}
