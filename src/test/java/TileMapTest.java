/*
 * Checks TileMap against the maps that loadMap reads: where each terrain piece lands, and which
 * points count as blocked, including after a hole is punched into a piece.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** TileMap: readMapFile places the pieces a .map file lists; isBlocked is true on the terrain's opaque pixels only. */
public class TileMapTest {
    @BeforeClass
    public static void images() throws Exception {
        // Runs once before both tests. They share TileMap's static fields, so each test loads its
        // own map before checking anything.
        FightField.start(100);
    }

    @Test
    public void readMapFilePlacesEachPieceWhereTheFileSays() {
        new TileMap().loadMap(1); // pieces 1, 2, 0, 1 at (0, 750), (250, 700), (500, 800), (750, 750)
        assertEquals(1000, TileMap.mapWidth);
        assertEquals(1000, TileMap.mapHeight);
        assertEquals(4, TileMap.tiles.length);
        // Each row is x, y and height. Each height is 1000 minus y (750 + 250 = 1000), so every
        // piece reaches the map's bottom edge.
        int[][] expected = {{0, 750, 250}, {250, 700, 300}, {500, 800, 200}, {750, 750, 250}};
        for (int i = 0; i < 4; i++) {
            TerrainPiece piece = TileMap.tiles[i];
            assertEquals(expected[i][0], piece.x);
            assertEquals(expected[i][1], piece.y);
            assertEquals(expected[i][2], piece.height);
            assertEquals(250, piece.width);
        }
    }

    @Test
    public void isBlockedOnTheTerrainsOpaquePixelsOnly() {
        new TileMap().loadMap(0);
        assertTrue(TileMap.isBlocked(0, 800));
        assertTrue(TileMap.isBlocked(999, 999));
        assertFalse(TileMap.isBlocked(100, 799)); // the sky
        assertFalse(TileMap.isBlocked(-1, 900)); // beside the map
        assertFalse(TileMap.isBlocked(100, 1000)); // below it
        // Weapon 0 cuts a 55 by 50 hole centred on the given point, as TerrainPieceTest shows, so
        // the point itself becomes empty.
        TileMap.tiles[0].punchHole(100, 900, 0);
        assertFalse(TileMap.isBlocked(100, 900)); // a hole
    }
}
