import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** TerrainPiece: punchHole cuts the weapon's hole out of a terrain piece; draw shows the piece as it now is. */
public class TerrainPieceTest {
    TerrainPiece piece;

    @BeforeClass
    public static void images() throws Exception {
        // Runs once for the class; each test still gets a fresh piece from the @Before below.
        FightField.start(100);
    }

    @Before
    public void piece() {
        piece = new TerrainPiece(0, 800, Image.createImage(200, 100)); // opaque white, x 0..199, y 800..899
    }

    /** Which of the piece's pixels (x, y pairs inside it) are still terrain: 1, or cut away: 0. */
    String solid(int... xy) {
        String s = "";
        for (int i = 0; i < xy.length; i += 2) {
            // pixelAt takes coordinates inside the piece, so world (50, 850) is (50, 50) here.
            s += piece.pixelAt(xy[i], xy[i + 1]) >>> 24 != 0 ? 1 : 0;
        }
        return s;
    }

    @Test
    public void theCanonDigsA55x50HoleAndTheAkA40x35One() {
        piece.punchHole(50, 850, 0);
        // Canon cut x 23..77 (55) and y 25..74 (50) around (50, 50); AK cut x 130..169 (40) and y
        // 33..67 (35) around (150, 50).
        assertEquals("1001 1001", solid(22, 50, 23, 50, 77, 50, 78, 50) + " " + solid(50, 24, 50, 25, 50, 74, 50, 75));
        piece.punchHole(150, 850, 1);
        assertEquals("1001 1001", solid(129, 50, 130, 50, 169, 50, 170, 50) + " " + solid(150, 32, 150, 33, 150, 67, 150, 68));
    }

    @Test
    public void aHoleAtTheEdgeCutsOnlyWhatLiesInThePiece() {
        piece.punchHole(0, 800, 0);
        // The hole spans x -27..27 and y -25..24, so (28, 0) and (0, 25) stay.
        assertEquals("011", solid(0, 0, 28, 0, 0, 25));
    }

    @Test
    public void drawShowsThePunchedPieceWhereTheCameraLooks() {
        Image screen = Image.createImage(240, 320);
        Graphics g = screen.getGraphics();
        g.setColor(0x0000ff);
        // A blue background, so cut pixels show as blue, not as the piece's white.
        g.fillRect(0, 0, 240, 320);
        Camera.cameraX = 0;
        // Camera y 700 puts world y 800 at screen y 100.
        Camera.cameraY = 700;
        Camera.applyTo(g);
        piece.punchHole(50, 850, 0);
        piece.draw(g);
        int[] rgb = new int[3];
        screen.getRGB(rgb, 0, 1, 10, 150, 1, 1); // the piece at screen y 100..199
        screen.getRGB(rgb, 1, 1, 50, 150, 1, 1); // the hole
        screen.getRGB(rgb, 2, 1, 10, 90, 1, 1); // above the piece
        assertEquals("ffffff 0000ff 0000ff", String.format("%06x %06x %06x", rgb[0] & 0xffffff, rgb[1] & 0xffffff, rgb[2] & 0xffffff));
    }
}
