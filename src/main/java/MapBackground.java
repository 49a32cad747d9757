/*
 * Draws a scrolling sky backdrop behind the tile map for two scene types. Type 0 adds a sea band,
 * short white streaks and islands, and type 1 is sky only; both draw a sun and three clouds. The
 * constructor stores the scene type in a static field and, for types 0 and 1, scatters the clouds
 * using TileMap's size, so the map size must be set before construction. update() shifts each
 * cloud by a share of the camera's movement and recycles the streaks on a timer, and paint() draws
 * everything offset by the camera.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapBackground {
    /**
     * Static, so the most recently constructed instance sets the scene read by update() and
     * paint() of every instance.
     */
    private static byte sceneType;
    private static Image sunImage;
    private static Image cloudImage = MathUtil.loadImage("/map/cl2.png");
    private static Image islandSmallImage;
    private static Image islandMediumImage;
    private int sunX = 150;
    private int sunY = 50;
    private int[] cloudX = new int[]{300, 450, 500};
    private int[] cloudY = new int[]{320, 350, 400};
    /**
     * Percent of the camera's per-frame movement each cloud follows; for example, 70 with a
     * 10-pixel camera step moves that cloud 7 pixels.
     */
    private int[] cloudSpeed = new int[]{70, 60, 80};
    private int[] islandX = new int[]{10, 200, 80};
    private int[] islandY = new int[]{210, 240, 260};
    private int[] islandType = new int[]{0, 1, 1};
    private int[] starX = new int[10];
    private int[] starY = new int[10];
    /**
     * Staggered start values so streaks respawn on different frames; each counts up until it
     * passes 20, then its streak is moved.
     */
    private int[] starTimer = new int[]{1, 1, 4, 4, 10, 10, 12, 12, 15, 15};
    /**
     * Stays zero until a streak's first respawn, then holds a random length from
     * MathUtil.randomRange(1, 5).
     */
    private int[] starLength = new int[10];

    static {
        sunImage = MathUtil.loadImage("/map/sun0.png");
        islandSmallImage = MathUtil.loadImage("/map/islandS.png");
        islandMediumImage = MathUtil.loadImage("/map/islandM.png");
    }

    public MapBackground(byte type) {
        sceneType = type;
        switch (type) {
            default: {
                break;
            }
            case 0:
            case 1: {
                randomizeClouds();
            }
        }
    }

    /**
     * Spreads clouds horizontally between 100 and mapWidth - 100 and vertically within 100 of the
     * map's middle; a 600-high map gives the range 200 to 400.
     */
    private void randomizeClouds() {
        int i = 0;
        do {
            if (i >= cloudX.length) {
                return;
            }
            cloudX[i] = MathUtil.randomRange(100, TileMap.mapWidth - 100);
            cloudY[i] = MathUtil.randomRange(TileMap.mapHeight / 2 - 100, TileMap.mapHeight / 2 + 100);
            ++i;
        } while (true);
    }

    public final void update() {
        int i;
        MapBackground background = this;
        byte by = sceneType;
        switch (by) {
            default: {
                break;
            }
            case 0:
            case 1: {
                // parallax: clouds follow the camera at their own speed
                for (i = 0; i < background.cloudX.length; ++i) {
                    int[] iArray = background.cloudX;
                    int n = i;
                    // Integer division truncates, so with speed 70 a 1-pixel camera move gives (1
                    // * 70) / 100 = 0 and the cloud does not move that frame.
                    iArray[n] = iArray[n] + (Camera.cameraX - Camera.lastX) * background.cloudSpeed[i] / 100;
                    iArray = background.cloudY;
                    n = i;
                    iArray[n] = iArray[n] + (Camera.cameraY - Camera.lastY) * background.cloudSpeed[i] / 100;
                }
            }
        }
        i = 0;
        do {
            if (i >= 10) {
                return;
            }
            // A timer past 20 moves the streak to a new screen-relative spot with x from 0 to 240
            // and y from 238 to 338, and restarts its count. Otherwise the timer advances by one
            // per update.
            if (background.starTimer[i] > 20) {
                background.starX[i] = MathUtil.randomRange(0, 240);
                background.starY[i] = MathUtil.randomRange(238, 338);
                background.starLength[i] = MathUtil.randomRange(1, 5);
                background.starTimer[i] = 0;
            } else {
                int[] iArray = background.starTimer;
                int n = i;
                iArray[n] = iArray[n] + 1;
            }
            ++i;
        } while (true);
    }

    public final void paint(Graphics graphics) {
        byte by = sceneType;
        switch (by) {
            case 0: {
                int i;
                graphics.setColor(144, 209, 255);
                // A 200-pixel sky band with a 120-pixel sea band below it, both placed at the
                // camera position so they stay fixed on screen.
                graphics.fillRect(Camera.cameraX, Camera.cameraY, GameCanvas.screenWidth, 200);
                graphics.setColor(4498162);
                graphics.fillRect(Camera.cameraX, Camera.cameraY + 200, GameCanvas.screenWidth, 120);
                graphics.drawImage(sunImage, Camera.cameraX + sunX, Camera.cameraY + sunY, 0);
                graphics.setColor(16777215);
                for (i = 0; i < starX.length; ++i) {
                    graphics.drawLine(Camera.cameraX + starX[i], Camera.cameraY + starY[i], Camera.cameraX + starX[i] + starLength[i], Camera.cameraY + starY[i]);
                }
                for (i = 0; i < islandX.length; ++i) {
                    // islandType 0 selects the small image and 1 the medium one; any other value
                    // draws nothing.
                    if (islandType[i] == 0) {
                        graphics.drawImage(islandSmallImage, Camera.cameraX + islandX[i], Camera.cameraY + islandY[i], 0);
                        continue;
                    }
                    if (islandType[i] != 1) continue;
                    graphics.drawImage(islandMediumImage, Camera.cameraX + islandX[i], Camera.cameraY + islandY[i], 0);
                }
                // Clouds are drawn last so they overlay the islands and streaks.
                drawClouds(graphics);
                return;
            }
            case 1: {
                graphics.setColor(144, 209, 255);
                graphics.fillRect(Camera.cameraX, Camera.cameraY, GameCanvas.screenWidth, 320);
                graphics.drawImage(sunImage, Camera.cameraX + sunX, Camera.cameraY + sunY, 0);
                drawClouds(graphics);
            }
        }
    }

    private void drawClouds(Graphics graphics) {
        for (int i = 0; i < cloudX.length; ++i) {
            // No camera offset is added: cloud positions are map coordinates that update() moves
            // along with the camera.
            graphics.drawImage(cloudImage, cloudX[i], cloudY[i], 0);
        }
    }
}
