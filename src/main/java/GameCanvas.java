/*
 * Runs the game's single canvas: it builds every screen once, starts a thread that drives a
 * fixed-order frame loop, and paints the active screen with a modal dialog, a pop-up menu or list,
 * and floating widgets layered on top. Almost all state is static, so screens, dialogs and actions
 * reach the current screen, the shared message box and the two overlay layouts through this class.
 * Each frame updates the dialog, routes keys to whichever overlay is open before the screen sees
 * them, updates widgets and the screen, then repaints synchronously. Key presses arrive on the UI
 * thread, while releases go only to the shared key state in the screen base class.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas
        extends Canvas implements Runnable {

    private Thread gameThread;
    /**
     * Loop flag for run; nothing in this class sets it false, so the loop lasts as long as the
     * canvas.
     */
    private boolean running = true;
    /**
     * Bumped at the start of each frame and reset to 0 once it passes 10000, so it stays within
     * 0..10000.
     */
    public static int frameCount;
    public static int screenWidth;
    static int screenHeight;
    /**
     * Half dimensions use integer division, e.g. a height of 321 gives 160.
     */
    static int halfHeight;
    public static int halfWidth;
    /**
     * Receives input, update and paint each frame; run and paint use it without a null check, so
     * it must be set before the loop thread starts.
     */
    static BaseScreen currentScreen;
    static MainMenuScreen mainMenuScreen;
    static BattleScreen battleScreen;
    static LoginScreen loginScreen;
    static ZoneListScreen zoneListScreen;
    static BattleListScreen battleListScreen;
    static FriendListScreen friendListScreen;
    static RoomScreen roomScreen;
    static MessageScreen messageScreen;
    static MessageDialog messageDialog;
    static MenuLayout menuLayout = new MenuLayout();
    static ListLayout listLayout = new ListLayout();
    public static MessageBox messageBox = new MessageBox();
    /**
     * Modal layer drawn over the current screen; when non-null it is updated each frame and gets
     * key presses alongside the screen, not instead of it.
     */
    public static Dialog currentDialog;
    public static Vector widgets = new Vector();
    public static UnreadBadge unreadBadge;
    public static ScrollBanner scrollBanner;
    /**
     * Countdown decremented once per frame until it reaches zero; the loop never takes it below
     * zero.
     */
    public static int delayFrames;
    public static TopUpScreen topUpScreen;
    public static SettingsScreen settingsScreen;

    public GameCanvas() {
        // Full-screen mode is switched on before the size is read, so the stored width and height
        // are those of the full-screen layout.
        setFullScreenMode(true);
        screenWidth = getWidth();
        screenHeight = getHeight();
        BaseScreen.screenWidth = screenWidth;
        BaseScreen.screenHeight = screenHeight;
        halfHeight = screenHeight / 2;
        halfWidth = screenWidth / 2;
        // Constructed but not kept; any effect comes from its constructor.
        new SplashScreen();
        mainMenuScreen = new MainMenuScreen();
        loginScreen = new LoginScreen();
        zoneListScreen = new ZoneListScreen();
        battleListScreen = new BattleListScreen();
        friendListScreen = new FriendListScreen();
        roomScreen = new RoomScreen();
        topUpScreen = new TopUpScreen();
        settingsScreen = new SettingsScreen();
        messageScreen = new MessageScreen();
        scrollBanner = new ScrollBanner();
        battleScreen = new BattleScreen();
        messageDialog = new MessageDialog();
        unreadBadge = new UnreadBadge();
        SoundPlayer.loadVolume();
        // Every screen exists before the login screen is activated and the loop thread starts,
        // because the loop touches currentScreen and the screen fields from its first frame.
        loginScreen.activate();
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    /**
     * Any exception thrown during a frame is printed and the loop goes on to the next frame
     * instead of ending the thread.
     */
    public final void run() {
        while (this.running) {
            try {
                int i;
                MenuOption menuOption;
                if (++frameCount > 10000) {
                    frameCount = 0;
                }
                if (currentDialog != null) {
                    currentDialog.update();
                }
                // The pop-up menu takes keys first and the list only when no menu is open; either
                // one clears the key flags afterwards, so the screen's handleInput below sees none
                // of the keys the overlay consumed.
                if (menuLayout.ready) {
                    if (BaseScreen.keyDown[0]) {
                        // Moving past either end wraps around: with three items, stepping back
                        // from 0 gives -1, which becomes 2.
                        menuLayout.selectedIndex--;
                        if (menuLayout.selectedIndex < 0) {
                            menuLayout.selectedIndex = menuLayout.items.size() - 1;
                        }
                    } else if (BaseScreen.keyDown[1]) {
                        menuLayout.selectedIndex++;
                        if (menuLayout.selectedIndex > menuLayout.items.size() - 1) {
                            menuLayout.selectedIndex = 0;
                        }
                    } else if (BaseScreen.keyDown[4] || BaseScreen.keyDown[5]) {
                        // The menu is closed before the selected action runs, so an action that
                        // reopens a menu is not undone afterwards; with no items nothing runs.
                        menuLayout.ready = false;
                        if (menuLayout.items.size() > 0) {
                            menuOption = (MenuOption) menuLayout.items.elementAt(menuLayout.selectedIndex);
                            menuOption.action.execute();
                        }
                    } else if (BaseScreen.keyDown[6]) {
                        // Slot 6 closes the menu without running any option.
                        menuLayout.ready = false;
                    }
                    BaseScreen.clearKeys();
                } else if (listLayout.visible) {
                    if (BaseScreen.keyDown[0]) {
                        listLayout.cursor--;
                        if (listLayout.cursor < 0) {
                            listLayout.cursor = listLayout.items.size() - 1;
                        }
                    } else if (BaseScreen.keyDown[1]) {
                        listLayout.cursor++;
                        if (listLayout.cursor > listLayout.items.size() - 1) {
                            listLayout.cursor = 0;
                        }
                    } else if (BaseScreen.keyDown[4] || BaseScreen.keyDown[5] || BaseScreen.keyDown[6]) {
                        listLayout.visible = false;
                        if (listLayout.items.size() > 0) {
                            MenuOption menuOption3 = (MenuOption) listLayout.items.elementAt(listLayout.cursor);
                            menuOption3.action.execute();
                        }
                    }
                    BaseScreen.clearKeys();
                }
                // The screen handles input every frame, after the overlays, whether or not one was
                // open.
                currentScreen.handleInput();
                if (delayFrames > 0) {
                    --delayFrames;
                }
                // The size is re-read on each pass, so widgets added during an update are also
                // updated this frame.
                for (i = 0; i < widgets.size(); ++i) {
                    Widget widget = (Widget) widgets.elementAt(i);
                    widget.update();
                }
                if (menuLayout.ready) {
                    // Moves footerY toward y by half the remaining gap, at least 1 pixel; e.g.
                    // with footerY 140 and y 100 the step is 20.
                    if (menuLayout.footerY > menuLayout.y) {
                        i = menuLayout.footerY - menuLayout.y >> 1;
                        if (i < 1) {
                            i = 1;
                        }
                        MenuLayout menuLayout2 = menuLayout;
                        menuLayout2.footerY -= i;
                    }
                    menuLayout.footerY = menuLayout.y;
                } else if (listLayout.visible) {
                    // Same halving step for the list, moving x toward y.
                    if (listLayout.x > listLayout.y) {
                        i = listLayout.x - listLayout.y >> 1;
                        if (i < 1) {
                            i = 1;
                        }
                        ListLayout listLayout3 = listLayout;
                        listLayout3.x -= i;
                    }
                    listLayout.x = listLayout.y;
                }
                currentScreen.update();
                this.repaint();
                // serviceRepaints blocks until paint has finished, so the frame is drawn before
                // the loop sleeps and starts the next one.
                this.serviceRepaints();
                long l = System.currentTimeMillis();
                long l2 = System.currentTimeMillis();
                long l3 = l2 - l;
                try {
                    // Sleeps for what remains of 50 ms after the measured span, or 1 ms when the
                    // span already reached 50 ms, so the thread yields between frames either way.
                    if (l3 < 50L) {
                        Thread.sleep(50L - l3);
                        continue;
                    }
                    Thread.sleep(1L);
                } catch (InterruptedException interruptedException) {}
                continue;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Draws back to front: screen, dialog, open menu or list, then widgets, so widgets sit above
     * everything else.
     */
    protected final void paint(Graphics graphics) {
        currentScreen.paint(graphics);
        if (currentDialog != null) {
            currentDialog.paint(graphics);
        }
        if (menuLayout.ready) {
            // Clears any translation left by the screen or dialog so the overlay is placed in
            // absolute display coordinates.
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            graphics.setColor(1407674);
            // Bar across the bottom of the display, starting 20 pixels above its bottom edge,
            // behind the soft-key labels drawn below.
            graphics.fillRect(0, screenHeight - 20, screenWidth, 22);
            // Clips to the menu box plus a 2-pixel border so rows drawn from footerY cannot spill
            // outside it.
            graphics.setClip(menuLayout.x - 2, menuLayout.y - 2, menuLayout.width + 5, menuLayout.height + 5);
            graphics.setColor(14279153);
            graphics.fillRect(menuLayout.x - 2, menuLayout.y - 2, menuLayout.width + 4, menuLayout.height + 4);
            graphics.setColor(1407674);
            graphics.fillRect(menuLayout.x, menuLayout.footerY, menuLayout.width, menuLayout.height);
            // Rows are placed relative to the menu's left edge plus 5 and footerY plus 2; row i
            // starts at i times lineHeight, e.g. row 2 at 2 * lineHeight.
            graphics.translate(menuLayout.x + 5, menuLayout.footerY + 2);
            for (int i = 0; i < menuLayout.items.size(); i++) {
                graphics.setColor(0);
                if (i == menuLayout.selectedIndex) {
                    graphics.setColor(14328855);
                    graphics.fillRect(-3, i * BaseScreen.lineHeight, menuLayout.width - 4, BaseScreen.lineHeight);
                }
                TextRenderer.normalFont.drawText(graphics, ((MenuOption) menuLayout.items.elementAt(i)).label, 0, 3 + i * BaseScreen.lineHeight, 0);
            }
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            // Widens the clip far past the display so later drawing is no longer cut to the menu
            // box.
            graphics.setClip(-1000, -1000, 2000, 2000);
            // soft-key labels
            TextRenderer.normalFont.drawText(graphics, "Chọn", 5, screenHeight - TextRenderer.normalFont.getHeight() - 4, 0);
            TextRenderer.normalFont.drawText(graphics, "Không", screenWidth - 5, screenHeight - TextRenderer.normalFont.getHeight() - 4, 1);
        } else if (listLayout.visible) {
            graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
            // The list uses fixed 24-pixel rows from listLayout.y, each label drawn at halfWidth,
            // with the highlight starting one pixel above its row.
            graphics.setClip(0, 0, screenWidth, screenHeight);
            for (int i = 0; i < listLayout.items.size(); i++) {
                graphics.setColor(0);
                if (i == listLayout.cursor) {
                    graphics.setColor(16769305);
                    graphics.fillRect(0, listLayout.y + i * 24 - 1, screenWidth, 24);
                }
                TextRenderer.titleFont.drawText(graphics, ((MenuOption) listLayout.items.elementAt(i)).label, halfWidth, listLayout.y + i * 24, 2);
            }
        }
        for (int i = 0; i < widgets.size(); ++i) {
            Widget widget = (Widget) widgets.elementAt(i);
            widget.draw(graphics);
        }
    }

    /**
     * Both the dialog and the current screen receive each press; an open dialog does not hide it
     * from the screen.
     */
    protected final void keyPressed(int n) {
        if (currentDialog != null) {
            currentDialog.onKeyPressed(n);
        }
        currentScreen.onKeyPress(n);
    }

    protected final void keyReleased(int n) {
        // Releases update the shared key state in BaseScreen, not the dialog or the screen
        // instance.
        BaseScreen.onKeyRelease(n);
    }

    /**
     * Each of these helpers reconfigures the one shared messageBox and makes it the current
     * dialog, so a new call replaces whatever that box was showing.
     */
    public static void showMessage(String string) {
        messageBox.setup(string, null, new MenuOption("OK", new ClearModalAction()), null);
        currentDialog = messageBox;
    }

    /**
     * The first and second options run the same action; the third clears the dialog.
     */
    public static void showChoice(String string, Action action) {
        messageBox.setup(string,
                new MenuOption("Có", action),
                new MenuOption("", action),
                new MenuOption("Không", new ClearModalAction()));
        currentDialog = messageBox;
    }

    public static void showCancelable(String string) {
        messageBox.setup(string, null, new MenuOption("Cancel", new ClearModalAction()), null);
        currentDialog = messageBox;
    }

    public static void clearDialog() {
        // Hides the dialog; messageBox keeps its last contents until the next setup.
        currentDialog = null;
    }

    public static void saveSession() {
        // Sends a leave-board request through the MessageSender singleton whenever a battle screen
        // exists.
        if (battleScreen != null) {
            MessageSender.getInstance().leaveBoard();
        }
    }
}
