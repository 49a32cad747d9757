/*
 * Draws one 16 by 16 icon from a vertical strip of item images.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemIcon {
    private static Image icon = MathUtil.loadImage("/gui/item.png");

    public static void drawItem(Graphics graphics, int n, int n2, int n3, int n4) {
        // Index -1 falls back to the icon in row 3.
        if (n == -1) {
            n = 3;
        }
        // The index picks the source row, so n=2 reads from y=32.
        graphics.drawRegion(icon, 0, n << 4, 16, 16, 0, n2, n3, 0);
    }
}
