/*
 * Shows a scrollable list of zones grouped by type. setZones sorts the incoming zones by type,
 * puts a header row (id -1) before each type group, keeps zones ordered by id within a group and
 * resets the selection. handleInput moves the selection past header rows and sets a scroll target,
 * update eases the scroll offset toward it each frame, and paint draws the rows shifted by that
 * offset. Confirming a zone requests its battles; the soft keys enter, refresh or close.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ZoneListScreen extends BaseScreen {
    private static Image roomBackground;
    /**
     * Display rows built by setZones: header entries with id -1 interleaved with real zones.
     */
    Vector zones; // vector of ZoneInfo
    /**
     * Row index into zones; handleInput never leaves it on a header row.
     */
    private int selectedIndex;
    /**
     * Pixel offset the list should scroll to, clamped to 0..maxScroll.
     */
    private int scrollTarget;
    private int scrollOffset;
    /**
     * Carries the sub-pixel remainder of the easing in 1/16-pixel units between frames.
     */
    private int scrollVelocity;
    private int scrollAccel;
    private int maxScroll;
    /**
     * Header labels, indexed by a zone's type.
     */
    private static String[] zoneTypeNames;

    static {
        zoneTypeNames = new String[]{"C\u00fa V\u1ecd", "\u0110\u1ea1i B\u00e0ng", "Ph\u01b0\u1ee3ng Ho\u00e0ng"};
        roomBackground = MathUtil.loadImage("/gui/room.png");
    }

    public ZoneListScreen() {
        centerCommand = new MenuOption("V\u00e0o", new EnterZoneAction(this));
        leftCommand = new MenuOption("C\u1eadp nh\u1eadt", new RefreshZonesAction(this));
        rightCommand = new MenuOption("\u0110\u00f3ng", new CloseZoneListAction(this));
    }

    protected final void confirmSelection() {
        byte zoneIndex;
        ZoneInfo zone = (ZoneInfo) zones.elementAt(selectedIndex);
        // header rows carry no zone id
        if ((zoneIndex = zone.id) == -1) {
            return;
        }
        MessageSender.getInstance().requestBattles(zoneIndex);
        GameCanvas.showMessage("Xin ch\u1edd..");
    }

    public final void paint(Graphics graphics) {
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        BaseScreen.clearBackground(graphics);
        SkyDecor.drawSky(graphics);
        int x = 0;
        // Tiles the menu background along the bottom 62 pixels in 32-pixel steps, running up to
        // and including the screen width so no gap is left at the right edge.
        int bottomY = GameCanvas.screenHeight - 62;
        while (x <= GameCanvas.screenWidth) {
            graphics.drawImage(RoomScreen.menuBackground, x, bottomY, 0);
            x += 32;
        }
        TextRenderer.titleFont.drawText(graphics, "\u0110\u1ebeN KHU V\u1ef0C", 7, 3, 0);
        graphics.setColor(1407674);
        graphics.fillRect(0, 25, GameCanvas.screenWidth, BaseScreen.lineHeight);
        TextRenderer.normalFont.drawText(graphics, "Khu v\u1ef1c", 10, 28, 0);
        // Count columns are anchored at width-50 and width-15, the same positions used for each
        // row's numbers below.
        TextRenderer.normalFont.drawText(graphics, "Tr\u1ed1ng", GameCanvas.screenWidth - 100 + 50, 28, 2);
        TextRenderer.normalFont.drawText(graphics, "Ch\u1edd", GameCanvas.screenWidth - 100 + 85, 28, 2);
        Graphics g = graphics;
        ZoneListScreen zoneList = this;
        // Moves the origin below the title and column header, clips to the list area above the
        // soft-key bar, then shifts up by scrollOffset so row positions stay list-relative.
        g.translate(0, 25 + BaseScreen.lineHeight);
        g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - 23 - BaseScreen.lineHeight);
        g.translate(0, -zoneList.scrollOffset);
        int rowY = 0;
        int idx = 0;
        while (idx < zoneList.zones.size()) {
            if (idx == zoneList.selectedIndex) {
                g.setColor(16765440);
                g.fillRect(0, rowY, GameCanvas.screenWidth, BaseScreen.lineHeight);
            }
            ZoneInfo zone = (ZoneInfo) zoneList.zones.elementAt(idx);
            if (zone.id == -1) {
                TextRenderer.smallFont.drawText(g, ZoneListScreen.zoneTypeNames[zone.type], 10, rowY + 3, 0);
                g.setColor(4891354);
                g.drawLine(10, rowY + 19, GameCanvas.screenWidth - 10, rowY + 19);
                // Header rows take 3 extra pixels for the underline.
                rowY += BaseScreen.lineHeight + 3;
            } else {
                g.drawImage(roomBackground, 10, rowY + 2, 0);
                TextRenderer.smallFont.drawText(g, new StringBuffer().append("Khu v\u1ef1c x").append(zone.id).toString(), 30, rowY + 2, 0);
                TextRenderer.smallFont.drawText(g, new StringBuffer().append(zone.freeBattles).toString(), GameCanvas.screenWidth - 100 + 50, rowY + 3, 2);
                TextRenderer.smallFont.drawText(g, new StringBuffer().append(zone.waitingBattles).toString(), GameCanvas.screenWidth - 100 + 85, rowY + 3, 2);
                rowY += BaseScreen.lineHeight;
            }
            idx++;
        }
        super.paint(graphics);
    }

    public final void handleInput() {
        super.handleInput();
        boolean changed = false;
        if (BaseScreen.keyDown[1]) {
            // Down: wrapping past the end goes to 1, the first zone after the leading header; a
            // header landed on is skipped once, and the second wrap check covers a skip past the
            // end.
            BaseScreen.keyDown[1] = false;
            selectedIndex++;
            if (selectedIndex >= zones.size()) {
                selectedIndex = 1;
            }
            if (((ZoneInfo) zones.elementAt(selectedIndex)).id == -1) {
                selectedIndex++;
            }
            if (selectedIndex >= zones.size()) {
                selectedIndex = 1;
            }
            changed = true;
        } else if (BaseScreen.keyDown[0]) {
            // Up mirrors this, wrapping to the last row, which is a zone because every header is
            // followed by its zones.
            BaseScreen.keyDown[0] = false;
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = zones.size() - 1;
            }
            if (((ZoneInfo) zones.elementAt(selectedIndex)).id == -1) {
                selectedIndex--;
            }
            if (selectedIndex < 0) {
                selectedIndex = zones.size() - 1;
            }
            changed = true;
        }
        if (changed) {
            // Keeps the selection about two rows above the vertical center: with lineHeight 20,
            // halfHeight 100 and selectedIndex 6, target = 120 - (100 - 40) = 60.
            scrollTarget = selectedIndex * BaseScreen.lineHeight - (GameCanvas.halfHeight - 2 * BaseScreen.lineHeight);
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            // At either end the offset snaps to the target instead of easing, so wrapping does not
            // animate across the whole list.
            if (selectedIndex == zones.size() - 1 || selectedIndex == 0) {
                scrollOffset = scrollTarget;
            }
        }
    }

    public final void update() {
        SkyDecor.moveClouds();
        ZoneListScreen zoneList = this;
        // ease the scroll offset towards the target in 1/16 steps
        if (zoneList.scrollOffset != zoneList.scrollTarget) {
            // Shift binds looser than minus, so this is (target - offset) * 4, and each frame
            // moves about a quarter of the remaining distance; e.g. offset 0, target 10: accel 40,
            // velocity 40, offset +2, velocity keeps 8.
            zoneList.scrollAccel = zoneList.scrollTarget - zoneList.scrollOffset << 2;
            zoneList.scrollVelocity += zoneList.scrollAccel;
            zoneList.scrollOffset += zoneList.scrollVelocity >> 4;
            zoneList.scrollVelocity &= 15;
        }
    }

    public final void setZones(Vector zoneList) {
        zones = new Vector();
        int lastType = -1;
        // Sorting by type first lets the header test below compare against the last type seen; the
        // sort ignores ids.
        quickSort(zoneList, 0, zoneList.size() - 1);
        int idx = 0;
        while (idx < zoneList.size()) {
            ZoneInfo zone = (ZoneInfo) zoneList.elementAt(idx);
            // insert a header row before the first zone of each type
            if (lastType < zone.type) {
                zones.addElement(new ZoneInfo((byte) -1, (byte) 0, (byte) 0, zone.type));
                lastType = zone.type;
            }
            // Walks back over larger ids within the current group, stopping at its header, so each
            // group ends up ordered by id.
            int pos = zones.size() - 1;
            while (pos > 0) {
                ZoneInfo prev = (ZoneInfo) zones.elementAt(pos);
                if (prev.id == -1) break;
                if (prev.id <= zone.id) break;
                pos--;
            }
            zones.insertElementAt(zone, pos + 1);
            idx++;
        }
        selectedIndex = 1;
        // List height minus the visible height; short lists give a negative value, which the clamp
        // to 0 in handleInput then overrides.
        maxScroll = zones.size() * BaseScreen.lineHeight - (GameCanvas.screenHeight - (BaseScreen.lineHeight << 2));
    }

    // sorts the zones by type
    private static void quickSort(Vector vec, int left, int right) {
        if ((right - left) <= 0) {
            return;
        }
        // The last element's type is the pivot; i scans up for a type >= pivot, j scans down for
        // one <= pivot, and they swap until they cross, then the pivot is swapped to i and both
        // sides recurse.
        int pivot = ((ZoneInfo) vec.elementAt(right)).type;
        int l = left;
        int r = right;
        Vector vecRef = vec;
        int leftIdx = l;
        int rightIdx = r;
        int i = leftIdx - 1;
        int j = rightIdx;
        while (true) {
            i++;
            // The upward scan always stops by right, whose element equals the pivot.
            if (((ZoneInfo) vecRef.elementAt(i)).type >= pivot) {
                while (j > 0) {
                    j--;
                    if (((ZoneInfo) vecRef.elementAt(j)).type <= pivot) break;
                }
                if (i >= j) {
                    swapElements(vecRef, i, right);
                    int pi = i;
                    quickSort(vec, left, pi - 1);
                    quickSort(vec, pi + 1, right);
                    return;
                }
                swapElements(vecRef, i, j);
            }
        }
    }

    private static void swapElements(Vector vec, int a, int b) {
        Object temp = vec.elementAt(b);
        vec.setElementAt(vec.elementAt(a), b);
        vec.setElementAt(temp, a);
    }

    /**
     * Requests the zone list again and shows a wait message.
     */
    static void refreshZones(ZoneListScreen zoneList) {
        MessageSender.getInstance().requestZones();
        GameCanvas.showMessage("Xin ch\u1edd..");
    }
}
