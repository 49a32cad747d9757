import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// The game's text drawing, on the phone's system fonts; each font has its own colour, as the screens
// draw text right after filling its background.
public final class TextRenderer {
    static final TextRenderer smallFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_SMALL, 0xffffff);
    static final TextRenderer normalFont = new TextRenderer(Font.STYLE_PLAIN, Font.SIZE_MEDIUM, 0);
    static final TextRenderer titleFont = new TextRenderer(Font.STYLE_BOLD, Font.SIZE_MEDIUM, 0x800000);
    private final Font font;
    private final int color;

    private TextRenderer(int style, int size, int color) {
        this.font = Font.getFont(Font.FACE_SYSTEM, style, size);
        this.color = color;
    }

    /** align: 0 left, 1 right, 2 centre (top at y); above 2 a Graphics anchor. */
    public final void drawText(Graphics g, String text, int x, int y, int align) {
        if (align <= 2) {
            align = Graphics.TOP | (align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER);
        } else if ((align & Graphics.VCENTER) != 0) {
            y -= font.getHeight() / 2;
            align ^= Graphics.VCENTER | Graphics.TOP;
        }
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, x, y, align);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final int stringWidth(String text) {
        return font.stringWidth(text);
    }

    /** Splits text on spaces into lines no wider than width (a longer word keeps a line of its own); '\n' ends a line. */
    public final String[] wrapText(String text, int width) {
        Vector lines = new Vector();
        String line = "";
        for (int i = 0, j; i <= text.length(); i = j + 1) {
            j = text.indexOf(' ', i);
            int k = text.indexOf('\n', i);
            if (k >= 0 && (j < 0 || k < j)) {
                j = k;
            }
            if (j < 0) {
                j = text.length();
            }
            String word = text.substring(i, j);
            if (line.length() > 0 && font.stringWidth(line + " " + word) > width) {
                lines.addElement(line);
                line = word;
            } else {
                line = line.length() > 0 ? line + " " + word : word;
            }
            if (j < text.length() && text.charAt(j) == '\n') {
                lines.addElement(line);
                line = "";
            }
        }
        lines.addElement(line);
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
