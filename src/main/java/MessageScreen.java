/*
 * Shows incoming messages as a scrolling list over another screen, one row per Contact in
 * messages. open records the screen to draw underneath and makes this one current; paint draws
 * that screen, then the panel, the rows and the soft-key bar. handleInput moves the selection and
 * sets a scroll target, and update eases scrollOffset and slideOffset toward their targets each
 * frame.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MessageScreen
        extends BaseScreen {

    public Vector messages;

    int selectedIndex;

    private int scrollTarget;
    private int scrollOffset;
    private int scrollVelocity;
    private int scrollForce;
    public int maxScroll;

    private int slideOffset;

    public BaseScreen parentScreen;

    /**
     * paint calls parentScreen.paint directly, so this must run before the first paint.
     */
    public final void open(BaseScreen screen) {
        parentScreen = screen;
        GameCanvas.widgets.removeAllElements();
        GameCanvas.unreadBadge.count = 0;
        super.activate();
    }

    public MessageScreen() {
        messages = new Vector();
        centerCommand = new MenuOption("Xem", new OpenReplyAction(this));
        rightCommand = new MenuOption("Đóng", new CloseMessagesAction(this));
        leftCommand = new MenuOption("Menu", new MessageMenuAction(this));
    }

    public final void paint(Graphics g) {
        parentScreen.paint(g);

        // The clip is one pixel wider and taller than the fill because drawRect covers width plus
        // one by height plus one pixels.
        g.setClip(10, 20, GameCanvas.screenWidth - 19, GameCanvas.screenHeight - 59);

        g.setColor(0xcafbff);
        g.fillRect(10, 20, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 60);
        g.setColor(0x4f9375);
        g.drawRect(10, 20, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 60);

        g.translate(10, 20);
        g.translate(slideOffset, 0);

        TextRenderer.titleFont.drawText(g, "TIN NHẮN", 10, 3, 0);

        g.setColor(0x157aba);
        g.fillRect(1, 25, GameCanvas.screenWidth - 21, lineHeight);

        TextRenderer.smallFont.drawText(g, "Tin nhắn", 10, 28, 0);
        TextRenderer.smallFont.drawText(g, "Trả lời", GameCanvas.screenWidth - 45, 28, 2);

        if (messages.size() == 0) {
            TextRenderer.normalFont.drawText(g, "(không có tin đến)", GameCanvas.halfWidth - 10, 50,
                    2);
            TextRenderer.normalFont.drawText(g, "Để gửi tin đi, xin", GameCanvas.halfWidth - 10, 75,
                    2);
            TextRenderer.normalFont.drawText(g, "vào mục Bạn Bè,", GameCanvas.halfWidth - 10, 90,
                    2);
        }

        // Move the origin below the header bar; the clip then keeps rows inside the list area, and
        // the scroll translation shifts them up by scrollOffset.
        g.translate(0, lineHeight + 25);

        g.setClip(0, 0, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 25
                - (21 + 40 + lineHeight));

        g.translate(0, -scrollOffset);

        int top = 0;
        // Rows are 40 pixels apart and the selected one gets a 38-pixel highlight; only the first
        // wrapped line of the status is shown.
        for (int i = 0; i < messages.size(); ++i) {
            if (i == selectedIndex) {
                g.setColor(0xffd200);
                g.fillRect(2, top, GameCanvas.screenWidth - 21 - 2, 38);
            }
            Contact player = ((Contact) messages.elementAt(i));
            g.drawImage(UnreadBadge.images[0], 10, top + 4,
                    Graphics.TOP | Graphics.LEFT);
            TextRenderer.normalFont.drawText(g, player.name, 30, top + 3,
                    0);

            String w = TextRenderer.normalFont.wrapText(player.status, GameCanvas.screenWidth - 80)[0];
            TextRenderer.normalFont.drawText(g, w, 10, top + lineHeight, 0);

            g.drawImage(RoomScreen.tileImages[player.online ? 0 : 1],
                    GameCanvas.screenWidth - 40, top + 20,
                    Graphics.VCENTER | Graphics.HCENTER);

            top += 40;
        }

        // Base paint resets translation and clip itself, so the bar lands over the list in screen
        // coordinates.
        super.paint(g);
    }

    public final void handleInput() {
        super.handleInput();

        boolean updated = false;

        if (keyDown[K_DOWN]) {
            keyDown[K_DOWN] = false;

            // Moving past either end wraps: with 3 messages, down from index 2 goes to 0 and up
            // from 0 goes to 2.
            ++selectedIndex;

            if (selectedIndex == messages.size())
                selectedIndex = 0;

            updated = true;
        } else if (keyDown[K_UP]) {
            keyDown[K_UP] = false;

            --selectedIndex;

            if (selectedIndex < 0)
                selectedIndex = messages.size() - 1;

            updated = true;
        }

        if (updated) {
            // Aims to put the selected row near mid-screen: with halfHeight 160 and lineHeight 20,
            // index 5 gives 200 - 120 = 80, then it is clamped into 0 to maxScroll.
            scrollTarget = selectedIndex * 40 - (GameCanvas.halfHeight - lineHeight * 2);

            System.out.println(scrollOffset + " " + maxScroll);

            if (scrollTarget > maxScroll)
                scrollTarget = maxScroll;

            if (scrollTarget < 0)
                scrollTarget = 0;

            // At either end, as after a wrap, jump at once instead of easing across the whole
            // list.
            if (selectedIndex == messages.size() - 1 || selectedIndex == 0)
                scrollOffset = scrollTarget;
        }
    }

    public final void update() {
        // Adds minus half, rounded down: 40 goes 20, 10, 5, 2, 1, 0, but -1 would stay at -1
        // because 1 >> 1 is 0, so it is set to 0 below.
        if (slideOffset != 0)
            slideOffset += -slideOffset >> 1;

        if (slideOffset == -1)
            slideOffset = 0;

        // Force is four times the gap and a sixteenth of the velocity moves the offset, so each
        // step covers about a quarter of the gap; only the low 4 bits of velocity carry over. From
        // 0 toward 80 the offset goes 20, then 35.
        if (scrollOffset != scrollTarget) {
            scrollForce = (scrollTarget - scrollOffset << 2);
            scrollVelocity += scrollForce;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity = scrollVelocity & 15;
        }
    }
}
