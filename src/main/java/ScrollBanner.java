import javax.microedition.lcdui.Graphics;

// A line of text that scrolls once across the top of the screen, then removes itself from the widgets.
public final class ScrollBanner extends Widget {
    private String text = "";
    private int x;

    public final void setText(String text) {
        this.text = text;
        this.x = GameCanvas.screenWidth;
    }

    public final void update() {
        x -= 3;
        if (x < -TextRenderer.smallFont.stringWidth(text)) {
            GameCanvas.widgets.removeElement(this);
        }
    }

    public final void draw(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0x157aba);
        g.fillRect(0, 0, GameCanvas.screenWidth, TextRenderer.smallFont.getHeight() + 4);
        TextRenderer.smallFont.drawText(g, text, x, 2, 0);
    }
}
