/*
 * Base for dialogs with up to three soft-key buttons: paint draws each non-null button's label
 * along the bottom edge, and update polls the shared key flags and runs the matching button's
 * action. Subclasses fill the button fields; onKeyPressed does nothing here.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Dialog {
    MenuOption leftButton;
    MenuOption centerButton;
    MenuOption rightButton;

    public void paint(Graphics graphics) {
        // Cancels any translation left by earlier drawing so the labels land at absolute screen
        // coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (leftButton != null) {
            TextRenderer.smallFont.drawText(graphics, leftButton.label, 5, GameCanvas.screenHeight - TextRenderer.normalFont.getHeight() - 4, 0);
        }
        if (centerButton != null) {
            TextRenderer.smallFont.drawText(graphics, centerButton.label, GameCanvas.halfWidth, GameCanvas.screenHeight - TextRenderer.normalFont.getHeight() - 4, 2);
        }
        if (rightButton != null) {
            TextRenderer.smallFont.drawText(graphics, rightButton.label, GameCanvas.screenWidth - 5, GameCanvas.screenHeight - TextRenderer.normalFont.getHeight() - 4, 1);
        }
    }

    public void onKeyPressed(int keyCode) {
    }

    public void update() {
        // Each flag is cleared before the action runs so one press fires once; key 4 drives the
        // center button, 5 the left and 6 the right.
        if (BaseScreen.keyDown[4]) {
            BaseScreen.keyDown[4] = false;
            if (centerButton != null && centerButton.action != null) {
                centerButton.action.execute();
            }
        }
        if (BaseScreen.keyDown[5]) {
            BaseScreen.keyDown[5] = false;
            if (leftButton != null && leftButton.action != null) {
                leftButton.action.execute();
            }
        }
        if (BaseScreen.keyDown[6]) {
            BaseScreen.keyDown[6] = false;
            if (rightButton != null && rightButton.action != null) {
                rightButton.action.execute();
            }
        }
    }
}
