/*
 * Draws a small box in the top-right corner of the screen with a message icon and the count, in
 * absolute screen coordinates.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class UnreadBadge
        extends Widget {

    public static Image images[];
    public int count;

    public UnreadBadge() {
        // The image array is static and created only once, but both images are loaded again every
        // time a badge is constructed.
        if (images == null)
            images = new Image[2];
        images[0] = MathUtil.loadImage("/gui/msg0.png");
        images[1] = MathUtil.loadImage("/gui/msg1.png");
    }

    public final void draw(Graphics g) {
        // Cancels any translation and widens the clip to the full screen, so the badge position
        // does not depend on the caller's graphics state.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0xd9e1f1);
        // An outer rounded box of 34 by 20 pixels, with a 30 by 16 fill inset 2 pixels inside it.
        g.fillRoundRect(GameCanvas.screenWidth - 60, 5, 34, 20, 6, 6);
        g.setColor(0x4772d5);
        g.fillRect(GameCanvas.screenWidth - 60 + 2, 7, 30, 16);

        g.drawImage(images[0], GameCanvas.screenWidth - 60 + 4, 9, Graphics.TOP
                | Graphics.LEFT);
        TextRenderer.smallFont.drawText(g, "" + count, GameCanvas.screenWidth - 60 + 28, 9, 2);
    }
}
