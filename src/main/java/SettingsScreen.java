/*
 * Settings screen with two rows, music volume and vibration, each a level from 0 to 10 drawn as
 * ten tick images. activate loads both from storage, handleInput moves the selection or changes a
 * level and then applies and saves it at once, and paint draws the sky, title and both bars.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SettingsScreen extends BaseScreen {
    private int selectedRow;
    private static Image[] tickImages;
    private int[] settings = new int[2];

    static {
        // If either image fails to load, the trace is printed and that slot stays null.
        try {
            tickImages = new Image[2];
            tickImages[0] = Image.createImage("/tick0.png");
            tickImages[1] = Image.createImage("/tick1.png");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public SettingsScreen() {
        this.centerCommand = new MenuOption("OK", new BackCallback(this));
    }

    public final void activate() {
        // Sound is stored as 0 to 100, so a stored 70 shows as 7 ticks; vibration is stored as the
        // level itself.
        this.settings[0] = AvatarCache.loadByte("sound") / 10;
        this.settings[1] = AvatarCache.loadByte("vibrate");
        super.activate();
    }

    public final void paint(Graphics graphics) {
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        clearBackground(graphics);
        SkyDecor.drawSky(graphics);
        int i = 0;

        while (i <= GameCanvas.screenWidth) {
            graphics.drawImage(RoomScreen.menuBackground, i, GameCanvas.screenHeight - 62, 0);
            i += 32;
        }

        TextRenderer.titleFont.drawText(graphics, "CẤU HÌNH", 10, 3, 0);
        graphics.setColor(1407674);
        graphics.fillRect(0, 25, GameCanvas.screenWidth, lineHeight);
        TextRenderer.smallFont.drawText(graphics, "Chọn cấu hình:", 10, 28, 0);
        int x = GameCanvas.halfWidth - 50;
        int y = GameCanvas.halfHeight - 40;
        // Markers show on 7 of every 10 frames, giving a blink; the rows sit 50 pixels apart.
        if (GameCanvas.frameCount % 10 > 2) {
            TextRenderer.smallFont.drawText(graphics, "$", x - 15, y + 22 + 50 * this.selectedRow, 0);
            TextRenderer.smallFont.drawText(graphics, "#", x + 103, y + 22 + 50 * this.selectedRow, 0);
        }

        TextRenderer.smallFont.drawText(graphics, "Nhạc nền:", x, y, 0);
        y += lineHeight;

        for (i = 0; i < 10; ++i) {
            // The first settings[0] ticks use image 0, the rest image 1.
            graphics.drawImage(tickImages[i < this.settings[0] ? 0 : 1], x + i * 10, y, 0);
        }

        y += 30;
        TextRenderer.smallFont.drawText(graphics, "Rung:", x, y, 0);
        y += lineHeight;

        for (i = 0; i < 10; ++i) {
            graphics.drawImage(tickImages[i < this.settings[1] ? 0 : 1], x + i * 10, y, 0);
        }

        super.paint(graphics);
    }

    public final void handleInput() {
        boolean dirty = false;
        // The else-if chain handles one key per call, and clearing the flag makes each press step
        // only once.
        if (keyDown[1]) {
            keyDown[1] = false;
            ++this.selectedRow;
            // Up and down wrap between the two rows.
            if (this.selectedRow > 1) {
                this.selectedRow = 0;
            }
        } else if (keyDown[0]) {
            keyDown[0] = false;
            --this.selectedRow;
            if (this.selectedRow < 0) {
                this.selectedRow = 1;
            }
        } else if (keyDown[2]) {
            dirty = true;
            keyDown[2] = false;
            --this.settings[this.selectedRow];
            // Levels are clamped to 0 through 10, not wrapped.
            if (this.settings[this.selectedRow] < 0) {
                this.settings[this.selectedRow] = 0;
            }
        } else if (keyDown[3]) {
            dirty = true;
            keyDown[3] = false;
            ++this.settings[this.selectedRow];
            if (this.settings[this.selectedRow] > 10) {
                this.settings[this.selectedRow] = 10;
            }
        }

        if (dirty) {
            if (this.selectedRow == 0) {
                // The level is scaled by 10 for both players and for storage, matching the
                // division in activate.
                TerrainMidlet.setVolume(this.settings[this.selectedRow] * 10);
                SoundPlayer.setVolume(this.settings[this.selectedRow] * 10);
                AvatarCache.saveByte("sound", this.settings[this.selectedRow] * 10);
            } else {
                AvatarCache.saveByte("vibrate", this.settings[this.selectedRow]);
            }
            clearKeys();
        }
        super.handleInput();
    }

    public final void update() {
        SkyDecor.moveClouds();
    }
}
