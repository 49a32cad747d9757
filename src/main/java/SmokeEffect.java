/*
 * Particle that is either an animated smoke puff (kind 0) or a falling rock (kind 1).
 * BattleScreen.particles calls update and paint, and each particle removes itself from that
 * collection when it finishes.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SmokeEffect {

    private SpriteSheet sprite;

    private int x, y, dx, dy;

    private int frame, frameTick;

    private static Image smokeImage = MathUtil.loadImage("/effect/smoke.png");

    private static Image rockImage = MathUtil.loadImage("/map/rock1.png");

    /**
     * Set to 0 by the two-argument constructor and to 1 by the four-argument one; update and paint
     * branch on it.
     */
    private byte kind;

    public SmokeEffect(int x, int y) {
        sprite = new SpriteSheet(smokeImage, 14, 15);
        this.x = x;
        this.y = y;
        frame = 0;
        frameTick = 0;

        kind = 0;
    }

    /**
     * A rock has no sprite sheet; paint draws rockImage for it instead.
     */
    public SmokeEffect(int x, int y, int dx, int dy) {
        this.x = x;
        this.y = y;
        this.dx = dx;
        this.dy = dy;
        kind = 1;
    }

    public final void update() {
        if (kind == 0) {
            // The frame advances every second update, so frames 0 to 2 each last two updates, and
            // the puff is removed once frame reaches 3.
            if (frame == 3) {
                BattleScreen.particles.removeEntity(this);
                return;
            }
            ++frameTick;
            if (frameTick > 1) {
                ++frame;
                frameTick = 0;
            }
        } else if (kind == 1) {
            // dy grows by one each update, acting as gravity. The rock is removed when dy reaches
            // 50 or when y passes the bottom of the camera view.
            if (dy < 50 && y <= Camera.cameraY + BaseScreen.screenHeight) {
                x += dx;
                y += dy;
                ++dy;
            } else {
                BattleScreen.particles.removeEntity(this);
            }
        }
    }

    public final void paint(Graphics g) {
        if (kind == 0) {
            sprite.drawFrame(frame, x, y, 0, 3, g);
        } else if (kind == 1) {
            g.drawImage(rockImage, x, y, Graphics.LEFT | Graphics.TOP);
        }
    }
}
