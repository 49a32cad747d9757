/*
 * Base class for the game's screens: it keeps key state in static flag arrays shared by every
 * screen, draws the bottom soft-key bar with up to three command labels, and runs the matching
 * command's action. Key callbacks set flags in keyDown through onKeyPress and clear them in
 * onKeyRelease, and handleInput reads and consumes those flags on a later call. activate clears
 * every flag before making the screen current. Subclasses override paint, update and handleInput
 * and call the base versions to keep the bar and soft keys working.
 */
import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen {

    /**
     * Indices into keyDown and keyUp; K_0 is 16, the highest, so the arrays need 17 slots.
     */
    public static final int K_UP = 0, K_DOWN = 1, K_LEFT = 2, K_RIGHT = 3,
            K_CENTER = 4, K_LEFT_SOFT = 5, K_RIGHT_SOFT = 6, K_0 = 16;
    public static final int K_1 = 7, K_2 = 8, K_3 = 9, K_4 = 10, K_5 = 11,
            K_6 = 12, K_7 = 13, K_8 = 14, K_9 = 15;

    public static int screenWidth, screenHeight;

    /**
     * Computed once when the class is initialized, so TextRenderer.smallFont must already be set
     * by then; a row is the small font height plus 6 pixels.
     */
    static final int lineHeight = TextRenderer.smallFont.getHeight() + 6;

    /**
     * Commands for the bar's left, center and right; any may be null, and then no label is drawn
     * and its key does nothing.
     */
    public MenuOption leftCommand, centerCommand, rightCommand;

    /**
     * Static, so one set of flags is shared by all screens, whichever one is current.
     */
    public static boolean keyDown[] = new boolean[17];
    public static boolean keyUp[] = new boolean[17];

    public void paint(Graphics g) {
        // Undo any translation left by a subclass so the bar is drawn in screen coordinates, then
        // reset the clip to the whole screen.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

        g.setColor(0x157aba);
        // The bar starts 20 pixels above the bottom and is 22 high, so it runs 2 pixels past the
        // screen edge.
        g.fillRect(0, GameCanvas.screenHeight - 20, GameCanvas.screenWidth, 22);

        // While a dialog is shown or the menu layout is ready, only the empty bar is drawn,
        // without command labels.
        if (GameCanvas.currentDialog != null || GameCanvas.menuLayout.ready)
            return;

        // Labels sit 4 pixels above the bottom: left at x 5, center at half the width, right 5
        // pixels in from the right edge, each with the alignment code TextRenderer takes as its
        // last argument.
        if (leftCommand != null)
            TextRenderer.smallFont.drawText(g, leftCommand.label, 5,
                    GameCanvas.screenHeight - TextRenderer.smallFont.getHeight() - 4,
                    0);
        if (centerCommand != null)
            TextRenderer.smallFont.drawText(g, centerCommand.label, GameCanvas.halfWidth,
                    GameCanvas.screenHeight - TextRenderer.smallFont.getHeight() - 4, 2);
        if (rightCommand != null)
            TextRenderer.smallFont.drawText(g, rightCommand.label, GameCanvas.screenWidth - 5,
                    GameCanvas.screenHeight - TextRenderer.smallFont.getHeight() - 4, 1);
    }

    public static void clearBackground(Graphics g) {
        g.setColor(0x64cffd);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    public void update() {

    }

    public final boolean isActive() {
        return GameCanvas.currentScreen == this;
    }

    public void handleInput() {

        // Each flag is cleared before its action runs, so one press fires the action once even if
        // handleInput runs again before release; center, left and right are checked in that order
        // and more than one can fire in the same call.
        if (keyDown[K_CENTER]) {
            keyDown[K_CENTER] = false;
            if (centerCommand != null && centerCommand.action != null)
                centerCommand.action.execute();
        }
        if (keyDown[K_LEFT_SOFT]) {
            keyDown[K_LEFT_SOFT] = false;
            if (leftCommand != null && leftCommand.action != null)
                leftCommand.action.execute();
        }
        if (keyDown[K_RIGHT_SOFT]) {
            keyDown[K_RIGHT_SOFT] = false;
            if (rightCommand != null && rightCommand.action != null)
                rightCommand.action.execute();
        }
    }

    static void clearKeys() {
        for (int i = 0; i < keyDown.length; ++i)
            keyDown[i] = keyUp[i] = false;
    }

    /**
     * Clearing keys first stops a key still held from the previous screen from being acted on by
     * this one.
     */
    public void activate() {
        clearKeys();
        GameCanvas.currentScreen = this;
    }

    /**
     * Maps platform key codes to flag indices: the negative codes to the direction, select and
     * soft keys, and 48 to 57, the character codes of '0' to '9', to the number keys; any other
     * code is ignored.
     */
    public void onKeyPress(int keyCode) {
        switch (keyCode) {
            case -7:
                keyDown[K_RIGHT_SOFT] = true;
                return;

            case -6:
                keyDown[K_LEFT_SOFT] = true;
                return;

            case -5:
                keyDown[K_CENTER] = true;
                return;

            case -4:
                keyDown[K_RIGHT] = true;
                return;

            case -3:
                keyDown[K_LEFT] = true;
                return;

            case -2:
                keyDown[K_DOWN] = true;
                return;

            case -1:
                keyDown[K_UP] = true;
                return;

            case 48:
                keyDown[K_0] = true;
                return;

            case 49:
                keyDown[K_1] = true;
                return;
            case 50:
                keyDown[K_2] = true;
                return;

            case 51:
                keyDown[K_3] = true;
                return;

            case 52:
                keyDown[K_4] = true;
                return;

            case 53:
                keyDown[K_5] = true;
                return;

            case 54:
                keyDown[K_6] = true;
                return;
            case 55:
                keyDown[K_7] = true;
                return;

            case 56:
                keyDown[K_8] = true;
                return;

            case 57:
                keyDown[K_9] = true;
                return;
        }
    }

    /**
     * Static, unlike onKeyPress; with the same code mapping it clears both the down and the up
     * flag of the released key.
     */
    public static void onKeyRelease(int keyCode) {
        switch (keyCode) {
            case -7:
                keyUp[K_RIGHT_SOFT] = false;
                keyDown[K_RIGHT_SOFT] = false;
                return;

            case -6:
                keyUp[K_LEFT_SOFT] = false;
                keyDown[K_LEFT_SOFT] = false;
                return;

            case -5:
                keyUp[K_CENTER] = false;
                keyDown[K_CENTER] = false;
                return;

            case -4:
                keyUp[K_RIGHT] = false;
                keyDown[K_RIGHT] = false;
                return;

            case -3:
                keyUp[K_LEFT] = false;
                keyDown[K_LEFT] = false;
                return;

            case -2:
                keyUp[K_DOWN] = false;
                keyDown[K_DOWN] = false;
                return;

            case -1:
                keyUp[K_UP] = false;
                keyDown[K_UP] = false;
                return;

            case 48:
                keyUp[K_0] = false;
                keyDown[K_0] = false;
                return;

            case 49:
                keyUp[K_1] = false;
                keyDown[K_1] = false;
                return;
            case 50:
                keyUp[K_2] = false;
                keyDown[K_2] = false;
                return;

            case 51:
                keyUp[K_3] = false;
                keyDown[K_3] = false;
                return;

            case 52:
                keyUp[K_4] = false;
                keyDown[K_4] = false;
                return;

            case 53:
                keyUp[K_5] = false;
                keyDown[K_5] = false;
                return;

            case 54:
                keyUp[K_6] = false;
                keyDown[K_6] = false;
                return;
            case 55:
                keyUp[K_7] = false;
                keyDown[K_7] = false;
                return;

            case 56:
                keyUp[K_8] = false;
                keyDown[K_8] = false;
                return;

            case 57:
                keyUp[K_9] = false;
                keyDown[K_9] = false;
                return;
        }
    }

    /**
     * White box 69 pixels high starting 102 above the bottom, then a blue fill inset by 2 pixels
     * on every side, leaving a 2-pixel white border.
     */
    public static void drawPopupBox(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(8, GameCanvas.screenHeight - 102, GameCanvas.screenWidth - 16, 69);
        g.setColor(0x157aba);
        g.fillRect(10, GameCanvas.screenHeight - 100, GameCanvas.screenWidth - 20, 65);
    }
}
