/*
 * Keeps a world-to-screen offset in static cameraX and cameraY, which update() moves once per
 * frame according to mode: key panning through moveByKeys, easing toward an army slot or a Shot,
 * or a steady scroll to the right. A static shakeMode adds random jitter for a few frames, the
 * result is clamped, and applyTo shifts a Graphics by the negated offset.
 */
import javax.microedition.lcdui.Graphics;

public final class Camera {
    /**
     * Static so other code can start a shake; 1 jitters by up to 5 pixels a frame, 2 by up to 20.
     */
    static int shakeMode = 0;
    byte mode;        // 0=manual, 1=follow slot, 2=follow point, 3=scroll right
    private int stepX = 15;
    private int stepY = 15;
    public static int cameraX = 0;
    public static int cameraY = 0;
    public static int lastX = 0;
    public static int lastY = 0;
    private int targetIndex;
    private Shot targetPoint;
    private int shakeCount = 0;

    public Camera() {
        shakeMode = 0;
    }

    public final void followSprite(int slotIdx) {
        mode = 1;
        targetIndex = slotIdx;
    }

    public final void followPoint(Shot point) {
        mode = 2;
        targetPoint = point;
    }

    public final void centerOnPlayer() {
        mode = 3;
    }

    public final void moveByKeys() {
        if (mode == 0) {
            if (BaseScreen.keyDown[0]) {
                cameraY -= stepY;
            }
            if (BaseScreen.keyDown[1]) {
                cameraY += stepY;
            }
            if (BaseScreen.keyDown[2]) {
                cameraX -= stepX;
            }
            if (BaseScreen.keyDown[3]) {
                cameraX += stepX;
            }
        }
    }

    public final void update() {
        // A fresh press of key 16 toggles between manual and slot-follow; modes 2 and 3 are left
        // unchanged.
        if (BaseScreen.keyDown[16] && !BaseScreen.keyUp[16]) {
            if (mode == 0) {
                mode = 1;
            } else if (mode == 1) {
                mode = 0;
            }
            BaseScreen.clearKeys();
            BaseScreen.keyUp[14] = true;
        }
        // Records the offset from before this frame's move.
        lastX = cameraX;
        lastY = cameraY;
        int newX;
        int diff;
        switch ((int) mode) {
            case 1: {
                if (BattleScreen.army.players[targetIndex] == null) {
                    break;
                }
                newX = 0;
                // Leads the slot by 40 pixels toward the side it faces; a facing other than 0 or 2
                // leaves newX at 0.
                if (BattleScreen.army.players[targetIndex].facing == 0) {
                    newX = BattleScreen.army.players[targetIndex].posX - 40 - BaseScreen.screenWidth / 2;
                } else if (BattleScreen.army.players[targetIndex].facing == 2) {
                    newX = BattleScreen.army.players[targetIndex].posX + 40 - BaseScreen.screenWidth / 2;
                }
                if (cameraX != newX) {
                    diff = cameraX - newX;
                    // Closes one eighth of the gap each frame: cameraX 200 toward 120 gives diff
                    // 80 and moves to 190. A positive diff under 8 shifts to 0, so the camera can
                    // rest up to 7 pixels past the target.
                    cameraX -= diff >> 3;
                }
                if (cameraY != BattleScreen.army.players[targetIndex].posY - 130) {
                    diff = cameraY - (BattleScreen.army.players[targetIndex].posY - 130);
                    cameraY -= diff >> 3;
                    break;
                }
                break;
            }
            case 2: {
                if (cameraX != targetPoint.posX - 120) {
                    diff = cameraX - (targetPoint.posX - 120);
                    // Eases a quarter of the gap per frame toward keeping the point 120 pixels
                    // right and 160 down from the view's corner.
                    cameraX -= diff >> 2;
                }
                if (cameraY != targetPoint.posY - 160) {
                    diff = cameraY - (targetPoint.posY - 160);
                    cameraY -= diff >> 2;
                }
                break;
            }
            case 3: {
                if (BattleScreen.attackTimer >= BaseScreen.screenWidth / 2) {
                    cameraX += 10;
                    break;
                }
                break;
            }
        }
        if (shakeMode != 0) {
            if (shakeMode == 1) {
                cameraX += MathUtil.randomRange(-5, 5);
                cameraY += MathUtil.randomRange(-5, 5);
            } else if (shakeMode == 2) {
                cameraX += MathUtil.randomRange(-20, 20);
                cameraY += MathUtil.randomRange(-20, 20);
            }
            ++shakeCount;
            // Counts once per frame, so a shake lasts 11 frames.
            if (shakeCount > 10) {
                shakeCount = 0;
                shakeMode = 0;
            }
        }
        // Clamping after the shake keeps jitter inside these limits; Y is capped from above only.
        if (cameraY > 680) {
            cameraY = 680;
        }
        if (cameraX < 0) {
            cameraX = 0;
        }
        if (cameraX > 760) {
            cameraX = 760;
        }
    }

    public static void applyTo(Graphics graphics) {
        // Translate adds to any existing translation, so calling this twice on one context doubles
        // the shift.
        graphics.translate(-cameraX, -cameraY);
    }
}
