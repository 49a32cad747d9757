/*
 * show sizes the box from the item labels, places it above the bottom edge, and sets ready only
 * after every field is in place.
 */
import java.util.Vector;

// The pop-up menu above the left soft key; GameCanvas runs and paints it while ready.
public final class MenuLayout {
    public boolean ready;
    public Vector items;
    public int selectedIndex;
    public int x;
    public int y;
    public int width;
    public int height;
    public int footerY;

    public final void show(Vector items, int selectedIndex) {
        this.items = items;
        this.width = 0;
        for (int i = 0; i < items.size(); ++i) {
            // Every item must be a MenuOption, or the cast throws.
            int w = TextRenderer.normalFont.stringWidth(((MenuOption) items.elementAt(i)).label);
            if (w > this.width) {
                this.width = w;
            }
        }
        this.width += 10;
        if (this.width < 100) {
            this.width = 100;
        }
        this.height = items.size() * BaseScreen.lineHeight + 4;
        this.x = 2;
        // The bottom sits 22 pixels above the screen's; 3 items at line height 16 give height 52
        // and y = screenHeight - 74.
        this.y = GameCanvas.screenHeight - 22 - this.height;
        this.footerY = GameCanvas.screenHeight;
        this.selectedIndex = selectedIndex;
        this.ready = true;
    }
}
