/*
 * Runs shots and volleys frame by frame in FightField's battle, where slot 0 at x 100 has the turn
 * and the other soldier stands at x 900. fly() adds a shot to the shared effects list and updates
 * it until it leaves that list or the frames run out, so a missing shot has hit something or left
 * the map. Reports are read back as the last frame of a given type the client sent.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Before;
import org.junit.Test;

/** Shot's flight (gravity, wind) and hit tests (soldiers, ground, leaving the map, teleport); ProjectileEmitter's volleys. */
public class ShotTest {
    @Before
    public void fight() throws Exception {
        FightField.start(100, 900); // my turn: slot 0 at x 100, the other at 900
    }

    /** A shot of this type and owner from (x, y) flown for up to this many frames (it stops when it hits). */
    static Shot fly(int type, int x, int y, int angle, int power, int owner, int frames) {
        Shot shot = new Shot((byte) type, x, y, angle, (byte) power, (byte) owner);
        BattleScreen.effects.shots.addElement(shot);
        // The loop stops once the shot is gone from the list, so frames is only an upper bound.
        for (int i = 0; i < frames && BattleScreen.effects.shots.contains(shot); i++) {
            shot.update();
        }
        return shot;
    }

    static void assertReported(int x, int y) throws Exception {
        // The type 23 body starts with the hit's x and y as shorts.
        DataInputStream hit = FightField.last(23);
        assertEquals(x + " " + y, hit.readShort() + " " + hit.readShort());
    }

    @Test
    public void gravityPullsTheShotDownAndTheWindBendsIt() {
        Shot calm = fly(0, 500, 112, 45, 20, 0, 10);
        assertEquals("640 5", calm.posX + " " + calm.posY); // 14 a frame across; up 14, one less each frame
        BattleScreen.setWind(50);
        Shot windy = fly(0, 500, 112, 45, 20, 0, 10);
        // The same shot with wind 50 lands farther right at the same height, so wind bends only x.
        assertTrue(windy.posX > 640 && windy.posY == 5);
        BattleScreen.setWind(-50);
        assertTrue(fly(0, 500, 112, 45, 20, 0, 10).posX < 640);
    }

    @Test
    public void aShotExplodesOnAnotherSoldierButNotOnTheOneWhoseTurnItIs() throws Exception {
        // Fired at angle 0 from x 90, this shot starts over the shooter and stays in the list; the
        // one from 880 hits the soldier at 900 and is reported at 890, 788.
        Shot overMe = fly(0, 90, 800, 0, 10, 0, 1);
        fly(0, 880, 800, 0, 10, 0, 1);
        assertReported(890, 788);
        assertEquals(overMe, BattleScreen.effects.shots.lastElement());
    }

    @Test
    public void aShotStopsAtTheFirstGroundPixelDigsShakesSmokesAndItsShooterReportsIt() throws Exception {
        fly(0, 200, 770, 270, 30, 0, 5);
        assertReported(200, 800);
        // The ground pixel is gone after the hit, so the explosion dug a hole.
        assertFalse(TileMap.isBlocked(200, 800));
        assertEquals(1, Camera.shakeMode);
        assertFalse(BattleScreen.particles.entities.isEmpty() || BattleScreen.objects.isEmpty());
        fly(0, 850, 770, 270, 30, 1, 5); // the other's: his own client reports it
        // Only the first report is there, since owner 1 is not this client.
        assertEquals(1, FightField.sent().size());
        assertTrue(BattleScreen.effects.shots.isEmpty());
    }

    @Test
    public void aShotLeavingTheMapIsReportedAsMinusOne() throws Exception {
        fly(0, 900, 112, 0, 30, 1, 20);
        // Owner 1's shot leaving the map is not reported here; owner 0's is reported as -1, -1.
        assertTrue(FightField.sent().isEmpty());
        fly(0, 900, 112, 0, 30, 0, 20);
        assertReported(-1, -1);
        assertTrue(BattleScreen.effects.shots.isEmpty());
    }

    @Test
    public void theTeleportShotMovesItsShooterWhereItLandsWithoutAHole() throws Exception {
        fly(5, 200, 770, 270, 30, 0, 5);
        // The shooter, first at x 100, now stands at the landing x of 200, and the ground there is
        // still solid.
        assertEquals(200, BattleScreen.army.players[0].posX);
        assertTrue(TileMap.isBlocked(200, 800));
        assertReported(200, 800);
    }

    @Test
    public void volleysFlyAsTheGunSays() {
        ProjectileEmitter volley = BattleScreen.effects;
        volley.launch((byte) 0, (byte) 1, 500, 112, 45, (byte) 20, (byte) 1); // AK: its second shot 5 frames later
        for (int i = 0; i < 5; i++) {
            assertEquals(1, volley.shots.size());
            volley.update();
        }
        assertEquals(2, volley.shots.size());
        volley.shots.removeAllElements();
        volley.launch((byte) 0, (byte) 2, 500, 112, 45, (byte) 20, (byte) 2); // PROTON, double shot
        // Three shots at once for gun 2 with count 2, and three more on the next update.
        assertEquals(3, volley.shots.size());
        volley.shots.removeAllElements();
        volley.update();
        assertEquals(3, volley.shots.size()); // the second volley
        volley.shots.removeAllElements();
        BattleScreen.particles.entities.removeAllElements();
        // With shots and particles emptied, one update ends the volley.
        volley.update();
        assertFalse(volley.active);
    }
}
