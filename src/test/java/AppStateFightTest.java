/*
 * Tests how AppState handles fight messages. Before each test a new fight starts, with player 0 as
 * the local soldier and player 1 as the other. Each message is built with the server's frame
 * helper and passed to handleMessage, then the test checks soldier, army, camera and HUD state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Before;
import org.junit.Test;

/** AppState's fight messages: whose turn (24), death (51), the end (50), walking (21), positions (53). */
public class AppStateFightTest {
    Soldier me, other;

    @Before
    public void fight() throws Exception {
        FightField.start(100, 900);
        me = BattleScreen.army.players[0];
        other = BattleScreen.army.players[1];
    }

    /** Hands AppState a message from the server: Byte, Short and Integer fields. */
    static void receive(int type, Object... fields) throws Exception {
        byte[] frame = server.GameServer.frame(type, fields);
        // The type is passed separately, and everything after the first three bytes of the frame
        // becomes the message body.
        AppState.getInstance().handleMessage(new NetMessage(type, java.util.Arrays.copyOfRange(frame, 3, frame.length)));
    }

    @Test
    public void aTurnGivesItsPlayerControlNewStepsTheCameraAndTheTimerUntilTheFightIsOver() throws Exception {
        other.moveCount = 41;
        other.state = 4;
        Soldier.actionLocked = true;
        receive(24, (byte) 1);
        // A turn for player 1 resets its moves and state, gives it control, clears the action
        // lock, points the camera at it and restarts the HUD timer at 30.
        assertEquals("1 0 0 true false 1 30", BattleScreen.army.currentIndex + " " + other.moveCount + " " + other.state + " "
                + other.controllable + " " + Soldier.actionLocked + " " + GameUi.get(BattleScreen.camera, "targetIndex") + " " + BattleScreen.hud.ticks);
        // Indexes -1 and 8 name no player, so the current player stays 1.
        receive(24, (byte) -1);
        receive(24, (byte) 8);
        assertEquals(1, BattleScreen.army.currentIndex);
        BattleScreen.message = "HÒA !"; // the fight is over
        me.moveCount = 41;
        // Once a result message is set, a turn changes only the index, and the moves and camera
        // target stay as they were.
        receive(24, (byte) 0);
        assertEquals("0 41 1", BattleScreen.army.currentIndex + " " + me.moveCount + " " + GameUi.get(BattleScreen.camera, "targetIndex"));
    }

    @Test
    public void zeroHpKills() throws Exception {
        // Player 1 at zero hp goes to state 5, which leaves one visible soldier.
        receive(51, (byte) 1, (short) 0);
        assertEquals(5, other.state);
        assertEquals(1, BattleScreen.army.visibleCount);
    }

    @Test
    public void theEndShowsWonLostOrDrawWithExpAndMoneyOnScreen() throws Exception {
        Camera.cameraY = 600;
        // The fields are result 1 (a win), experience 10 and money 500. The value checked as the
        // money text's y, minus cameraY, must fall inside the screen height.
        receive(50, (byte) 1, (byte) 10, 500);
        assertEquals("BẠN ĐÃ THẮNG !", BattleScreen.message);
        assertEquals("10 500", GameUi.get(GameCanvas.battleScreen, "expGain") + " " + GameUi.get(GameCanvas.battleScreen, "moneyGain"));
        int moneyY = (Integer) GameUi.get(GameCanvas.battleScreen, "delayTimer") - Camera.cameraY;
        assertTrue(moneyY > 0 && moneyY < BaseScreen.screenHeight);
        assertEquals("7 0", me.state + " " + other.state); // my side cheers
        assertFalse(BattleScreen.hud.running || me.controllable);
        // Result 2 is a loss and makes the other side cheer; result 0 is a draw.
        receive(50, (byte) 2, (byte) 2, -100);
        assertEquals("BẠN ĐÃ THUA !", BattleScreen.message);
        assertEquals(7, other.state);
        receive(50, (byte) 0, (byte) 5, 0);
        assertEquals("HÒA !", BattleScreen.message);
    }

    @Test
    public void othersWalkToWhereTheyStoppedAndPositionsAreSet() throws Exception {
        // Message 21 makes player 1 walk toward x 880 and thirty updates are enough for it to
        // arrive, while message 53 sets x and y at once.
        receive(21, (byte) 1, (short) 880, (short) 800);
        for (int i = 0; i < 30; i++) {
            BattleScreen.army.updateAll();
        }
        assertEquals(880, other.posX);
        receive(53, (byte) 1, (short) 860, (short) 790);
        assertEquals("860 790", other.posX + " " + other.posY);
    }
}
