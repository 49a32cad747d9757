/*
 * Draws a translucent overlay image repeatedly down a rectangle. Drawing is limited to where the
 * rectangle overlaps the caller's current clip, and that clip is put back afterwards.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PatternFill {

    /**
     * Static scratch space that holds the caller's clip between saving it and restoring it.
     */
    private static int clipRect[] = new int[4];

    private static Image transparentImage = MathUtil.loadImage("/gui/transparent.png");

    public static void fillTiled(Graphics g, int x, int y, int w, int h) {
        clipRect[0] = g.getClipX();
        clipRect[1] = g.getClipY();
        clipRect[2] = g.getClipWidth();
        clipRect[3] = g.getClipHeight();

        // Intersects the rectangle with the clip. For example, x=10 and w=100 against a clip at 0
        // with width 50 gives a span from 10 to 50, a width of 40.
        int clipMinX = Math.max(x, clipRect[0]);
        int clipMinY = Math.max(y, clipRect[1]);
        int clipMaxX = Math.min(x + w, clipRect[0] + clipRect[2]);
        int clipMaxY = Math.min(y + h, clipRect[1] + clipRect[3]);

        int clipWidth = clipMaxX - clipMinX;
        int clipHeight = clipMaxY - clipMinY;

        // If there is no overlap, nothing is drawn and the clip is left as it was.
        if (clipWidth > 0 && clipHeight > 0) {

            // Draws (h / 40) + 1 copies, 40 pixels apart, starting at (x, y); h=100 gives three
            // copies at offsets 0, 40 and 80, and the clip trims any overhang.
            g.setClip(clipMinX, clipMinY, clipWidth, clipHeight);

            // tile the overlay image down the area
            for (int i = 0; i < (h / 40) + 1; ++i)
                g.drawImage(transparentImage, x, y + i * 40, 0);

            g.setClip(clipRect[0], clipRect[1], clipRect[2], clipRect[3]);
        }
    }
}
