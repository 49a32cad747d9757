/*
 * Multi-tap text field: onKeyPress appends or replaces characters, update counts down the window
 * in which a repeated key cycles letters, and paint draws the box with masked, wrapped and
 * scrolled text. The timer is shared state: setText and backspace set it to zero, so the next
 * press always starts a new character.
 */
import javax.microedition.lcdui.Graphics;

// The text input line, typed on the keypad: a key pressed again soon after cycles its letters.
public final class ChatBox {
    /**
     * Letters for each digit key, indexed by the digit; the last character of each entry is the
     * digit itself.
     */
    private static final String[] KEYS = {" 0", ".,?!1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9"};
    int x;
    int y;
    int width;
    int height;
    int lineCount = 1;
    boolean visible;
    boolean focused;
    String value = "";
    final MenuOption command = new MenuOption("Xóa", new BackspaceAction(this));
    private int mode;
    private int lastKey;
    private int tapIndex;
    private int timer;

    final String getText() {
        return value;
    }

    final void setText(String text) {
        value = text;
        timer = 0;
    }

    /** 0 text, 1 digits, 2 password, 3 name (letters and digits). */
    final void setInputMode(int mode) {
        this.mode = mode;
    }

    final void onKeyPress(int keyCode) {
        int key = keyCode - '0';
        // Key codes outside '0' to '9' are ignored.
        if (key < 0 || key > 9) {
            return;
        }
        // Digit mode, and name mode on keys 0 and 1, give only the digit; every other case uses
        // the key's letter cycle.
        String letters = mode == 1 || mode == 3 && key < 2 ? String.valueOf(key) : KEYS[key];
        // Example: key 2 pressed three times within 20 updates gives "a", then "b", then "c". A
        // fourth press gives "2" and a fifth wraps to "a", each time replacing the previous
        // character.
        if (key == lastKey && timer > 0 && letters.length() > 1) {
            tapIndex = (tapIndex + 1) % letters.length();
            value = value.substring(0, value.length() - 1);
        } else {
            tapIndex = 0;
        }
        value += letters.charAt(tapIndex);
        lastKey = key;
        timer = 20;
    }

    final void update() {
        if (timer > 0) {
            --timer;
        }
    }

    final void backspace() {
        if (value.length() > 0) {
            value = value.substring(0, value.length() - 1);
        }
        timer = 0;
    }

    final void paint(Graphics g) {
        TextRenderer font = TextRenderer.normalFont;
        int lineHeight = font.getHeight();
        // Each extra line adds one font height to the base height, so a lineCount of 3 makes the
        // box two lines taller.
        int boxHeight = height + (lineCount - 1) * lineHeight;
        g.setColor(focused ? 0xff9900 : 0x808080);
        g.fillRect(x - 1, y - 1, width + 2, boxHeight + 2);
        g.setColor(0xffffff);
        g.fillRect(x, y, width, boxHeight);
        String shown = value;
        if (mode == 2) {
            shown = "";
            for (int i = value.length(); i > 0; --i) {
                shown += '*';
            }
        }
        // The cursor blinks: it shows for five frames out of every ten.
        if (focused && GameCanvas.frameCount % 10 < 5) {
            shown += '|';
        }
        String[] lines = font.wrapText(shown, width - 6);
        // Only the last lineCount lines are drawn, so the newest text stays in view as it scrolls.
        int first = Math.max(0, lines.length - lineCount);
        g.setClip(x, y, width, boxHeight);
        for (int i = first; i < lines.length; ++i) {
            String line = lines[i];
            // A single word wider than the box is trimmed from the left until it fits, which keeps
            // its end visible.
            while (line.length() > 1 && font.stringWidth(line) > width - 6) {
                line = line.substring(1);
            }
            font.drawText(g, line, x + 3, y + (height - lineHeight) / 2 + (i - first) * lineHeight, 0);
        }
        // The clip is reset to the full screen for whatever draws next.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
}
