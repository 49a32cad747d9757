import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** Soldier: walking (steps per turn, small steps climbed, walls), falling (landing reported, off the map dies), items' shots. */
public class SoldierTest {
    Soldier me;

    @Before
    public void fight() throws Exception {
        FightField.start(100, 900);
        me = BattleScreen.army.players[0];
    }

    /** Holds a key (3 right, 4 select) for this many frames, then lets it go for one. */
    static void hold(int key, int frames) {
        BaseScreen.keyDown[key] = true;
        frames(frames);
        BaseScreen.keyDown[key] = false;
        frames(1);
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            FightField.frame();
        }
    }

    @Test
    public void walkingTakesOneStepAFrameUpToTheTurnsStepsThenReportsWhereItStopped() throws Exception {
        hold(3, 60);
        // From x 100, 60 held frames give only 41 steps (x 141): the walk stops at the turn's
        // limit, and message 21 carries that x.
        assertEquals("141 41 141", me.posX + " " + me.moveCount + " " + FightField.last(21).readShort());
    }

    @Test
    public void walkingClimbsUpToFourPixelsAndStopsAtAHigherWall() {
        // Ground tops at y 800; a step of 4 px (x 110..139, top 796) and on it a wall 5 px higher
        // (x 130..139, top 791).
        TileMap.tiles = new TerrainPiece[] {new TerrainPiece(0, 800, Image.createImage(1000, 200)),
                new TerrainPiece(110, 796, Image.createImage(30, 4)), new TerrainPiece(130, 791, Image.createImage(10, 5))};
        hold(3, 60);
        // The soldier climbs the 4 px step to y 796 but stops at x 129, just before the 5 px wall.
        assertEquals("129 796 29", me.posX + " " + me.posY + " " + me.moveCount); // pushing at the wall took no steps
    }

    @Test
    public void aSoldierInTheAirFallsOntoTheGroundAndReportsWhereItStands() throws Exception {
        // Player 0 at x 200, y 50: high above the ground, which tops at y 800.
        BattleScreen.army.setPosition(0, (short) 200, (short) 50);
        me.moving = true;
        frames(60);
        assertEquals("800 200", me.posY + " " + FightField.last(53).readShort());
    }

    @Test
    public void fallingOffTheMapKillsAndReportsItOnce() throws Exception {
        // x -5 lies beside the map, so nothing is below it to land on.
        BattleScreen.army.setPosition(0, (short) -5, (short) 800);
        me.moving = true;
        frames(60);
        FightField.last(60);
        // One message in sent() after 60 frames: the death went out once, not once per frame.
        assertEquals("5 0 1", me.state + " " + me.hp + " " + FightField.sent().size());
    }

    @Test
    public void theTeleportAndDoubleShotItemsChangeTheNextShot() throws Exception {
        me.setItemUse(1, true); // the server's answer to the teleport item
        hold(4, 3);
        assertEquals(5, FightField.last(22).readByte());
        // The first shot left the soldier locked and in another state; both are reset so a second
        // shot can be fired in this test.
        Soldier.actionLocked = false;
        me.state = 0;
        me.setItemUse(2, true);
        hold(4, 3);
        java.io.DataInputStream fire = FightField.last(22); // style, x, y, angle, charge, shots
        // skipBytes(7) passes x, y, angle (2 bytes each) and charge (1); the item gives 2 shots,
        // and selectedItem is -1 again after use.
        assertEquals("0 7 2 -1", fire.readByte() + " " + fire.skipBytes(7) + " " + fire.readByte() + " " + me.selectedItem);
    }
}
