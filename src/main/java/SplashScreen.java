/*
 * Blank screen that counts update calls and switches to the main menu after ten of them.
 */
import javax.microedition.lcdui.Graphics;

public final class SplashScreen
        extends BaseScreen {

    private int elapsed;

    public SplashScreen() {
        elapsed = 0;
        screenWidth = GameCanvas.screenWidth;
        screenHeight = GameCanvas.screenHeight;
    }

    public final void paint(Graphics g) {
    }

    public final void update() {
        // elapsed climbs from 0 to 10, so the eleventh call activates the main menu; after that,
        // elapsed stays at 10.
        if (elapsed == 10)
            GameCanvas.mainMenuScreen.activate();
        else
            ++elapsed;
    }
}
