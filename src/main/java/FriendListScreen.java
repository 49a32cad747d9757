/*
 * Shows one of three tabs as a vertically scrolling list of PlayerInfo rows, each 40 pixels tall,
 * with the selected row highlighted and an online or offline icon on the right. handleInput moves
 * the selection with wrap-around and sets scrollTarget. update then eases scrollOffset toward that
 * target on every frame, and paint shifts the list up by scrollOffset. The four menu options each
 * get this screen, so their actions can read the list and the selection.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FriendListScreen
        extends BaseScreen {

    Vector friends;

    int selectedIndex;

    public int scrollTarget;
    public int scrollOffset;
    private int scrollVelocity;
    public int maxScroll;
    /**
     * Selects the title drawn from tabTitles and whether row text is shown, which happens only for
     * tab 2.
     */
    public int tabIndex;

    MenuOption addFriendButton;
    MenuOption updateButton;
    MenuOption viewMoreButton;
    MenuOption deleteFriendButton;

    private String[] tabTitles;

    public FriendListScreen() {
        tabIndex = 0;
        tabTitles = new String[] {"TOP ĐẠI GIA", "TOP CAO THỦ", "DANH SÁCH BẠN BÈ"};

        addFriendButton = new MenuOption("Thêm bạn", new AddFriendAction(this));
        updateButton = new MenuOption("Cập nhật", new FetchFirstListAction(this));
        viewMoreButton = new MenuOption("Xem thêm", new FetchSecondListAction(this));
        deleteFriendButton = new MenuOption("Xóa bạn", new DeleteFriendAction(this));
    }

    public final void paint(Graphics g) {
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        clearBackground(g);

        SkyDecor.drawSky(g);
        for (int i = 0; i <= GameCanvas.screenWidth; i += 32)
            g.drawImage(RoomScreen.menuBackground, i, GameCanvas.screenHeight - 62, Graphics.TOP | Graphics.LEFT);

        TextRenderer.titleFont.drawText(g, tabTitles[tabIndex], 10, 3, 0);

        g.setColor(0x157aba);
        g.fillRect(0, 25, GameCanvas.screenWidth, lineHeight);

        TextRenderer.smallFont.drawText(g, "Tên", 10, 28, 0);
        TextRenderer.smallFont.drawText(g, "Online", GameCanvas.screenWidth - 25, 28, 2);

        // The empty-list hint is drawn only on tab 2; the other tabs draw nothing when they have
        // no rows.
        if (friends.size() == 0 && tabIndex == 2) {
            TextRenderer.normalFont.drawText(g, "Bạn chưa có bạn", GameCanvas.halfWidth, 50, 2);
            TextRenderer.normalFont.drawText(g, "Xin chọn Menu/Thêm Bạn", GameCanvas.halfWidth, 75, 2);
            TextRenderer.normalFont.drawText(g, "hoặc thêm từ phòng chờ.", GameCanvas.halfWidth, 90, 2);

        }

        // Moves the origin below the title and header bar, so the first row is drawn at y = 0.
        g.translate(0, lineHeight + 25);

        // Clips the list to the space between the header and the bottom strip, which is
        // screenHeight minus 53 minus lineHeight pixels tall.
        g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 28 - lineHeight);

        g.translate(0, -scrollOffset);

        int top = 0;
        for (int i = 0; i < friends.size(); ++i) {
            if (i == selectedIndex) {
                g.setColor(0xffd200);
                g.fillRect(0, top, GameCanvas.screenWidth, 40);
            }
            PlayerInfo friend = ((PlayerInfo) friends.elementAt(i));
            String text = friend.name + " (" + friend.money + " xu)";
            // Rows on the other tabs show only the highlight and the status icon.
            if (tabIndex == 2) {
                TextRenderer.normalFont.drawText(g, text, 10, top + 14,
                        0);
            }
           
            // tileImages[0] marks an online player and tileImages[1] an offline one, centred 20
            // pixels from the right edge of the row.
            g.drawImage(RoomScreen.tileImages[friend.online ? 0 : 1], GameCanvas.screenWidth - 20, top + 20, Graphics.VCENTER | Graphics.HCENTER);

            top += 40;
        }

        super.paint(g);
    }

    public final void handleInput() {
        super.handleInput();

        boolean updated = false;

        if (keyDown[K_DOWN]) {
            keyDown[K_DOWN] = false;

            ++selectedIndex;

            // Pressing down on the last row wraps the selection to the first row.
            if (selectedIndex == friends.size())
                selectedIndex = 0;

            updated = true;
        } else if (keyDown[K_UP]) {
            keyDown[K_UP] = false;

            --selectedIndex;

            // On an empty list this sets selectedIndex to -1.
            if (selectedIndex < 0)
                selectedIndex = friends.size() - 1;

            updated = true;
        }

        if (updated) {
            // Tries to keep the selected row near mid-screen. For example, with selectedIndex 5,
            // halfHeight 160 and lineHeight 20, the target is 200 - 120 = 80, which is then
            // clamped to the range 0 to maxScroll.
            scrollTarget = selectedIndex * 40 - (GameCanvas.halfHeight - lineHeight * 2);

            if (scrollTarget < 0)
                scrollTarget = 0;

            if (scrollTarget > maxScroll)
                scrollTarget = maxScroll;

            // When the selection wraps to either end, the view jumps there at once instead of
            // sliding across the whole list.
            if (selectedIndex == friends.size() - 1 || selectedIndex == 0)
                scrollOffset = scrollTarget;
        }
    }

    public final void update() {
        SkyDecor.moveClouds();

        if (scrollOffset != scrollTarget) {
            // Each frame moves a quarter of the remaining distance. From 0 toward 80, the offset
            // goes 20, then 35, then 46.
            scrollVelocity = (scrollTarget - scrollOffset) >> 2;
            scrollOffset += scrollVelocity;
        }
    }

    /**
     * Activates the main menu screen.
     */
    static void returnToMenu(FriendListScreen fls) {
        GameCanvas.mainMenuScreen.activate();
    }
}
