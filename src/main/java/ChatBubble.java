/*
 * Draws a timed speech bubble: layout wraps a message into a 60-pixel-wide box above an anchor
 * point, show or reshow add it to GameCanvas.widgets, update counts the timer down and removes it
 * at zero, and draw paints the box, icon and lines.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ChatBubble extends Widget {
    private static Image chatIcon = MathUtil.loadImage("/gui/chat.png");
    private int timer;
    private int x;
    private int y;
    private int boxX;
    private int boxY;
    private int boxHeight;
    private String[] lines;

    public final void show(int duration, int x, int y, String message) {
        // Uses a fixed 50-tick life; reshow passes its own duration.
        this.layout(50, x, y, message);
        GameCanvas.widgets.addElement(this);
    }

    private void layout(int duration, int x, int y, String message) {
        this.lines = TextRenderer.normalFont.wrapText(message, 60);
        // Ten pixels per line plus 4 of padding: 3 lines give 34, so an anchor y of 100 puts the
        // box top at 96 - 34 = 62.
        this.boxHeight = 10 * this.lines.length + 4;
        this.x = x - 2;
        this.y = y - 4;
        this.boxX = this.x - 30;
        this.boxY = this.y - this.boxHeight;
        // Keeps the box at least 2 pixels inside both screen edges.
        if (this.boxX < 2) {
            this.boxX = 2;
        }

        if (this.boxX + 60 > GameCanvas.screenWidth - 2) {
            this.boxX = GameCanvas.screenWidth - 2 - 60;
        }

        this.timer = duration;
    }

    public final void reshow(int duration, int x, int y, String message) {
        this.layout(duration, x, y, message);
        // Removing first keeps the bubble in the list once and moves it to the end.
        if (GameCanvas.widgets.contains(this)) {
            GameCanvas.widgets.removeElement(this);
        }

        GameCanvas.widgets.addElement(this);
    }

    public final void update() {
        if (this.timer > 0) {
            --this.timer;
            if (this.timer == 0) {
                GameCanvas.widgets.removeElement(this);
            }
        }

    }

    public final void draw(Graphics graphics) {
        graphics.setColor(16711553);
        graphics.fillRect(this.boxX, this.boxY, 60, this.boxHeight);
        graphics.setColor(0);
        graphics.drawRect(this.boxX, this.boxY, 60, this.boxHeight);
        graphics.drawImage(chatIcon, this.x, this.y, 0);
        int y = this.boxY + 2;

        for (int i = 0; i < this.lines.length; ++i) {
            TextRenderer.normalFont.drawText(graphics, this.lines[i], this.boxX + 30, y, 2);
            y += 10;
        }

    }
}
