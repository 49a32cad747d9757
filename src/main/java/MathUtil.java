/*
 * Fills and reads a 360-entry sine table, so initTables must run before sin, cos or atan2 give
 * anything but zeros; cos and atan2 both read that one table. The random helpers share one Random.
 * The rectangle tests treat the right and bottom edges as outside. Both loaders return null on any
 * failure.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Image;

// Integer trigonometry (degrees, values scaled by 1024), random numbers, geometry and resource loading.
public final class MathUtil {
    private static final int[] SIN = new int[360];
    private static final Random random = new Random();

    static void initTables() {
        for (int i = 0; i < 360; ++i) {
            SIN[i] = (int) (Math.sin(Math.toRadians(i)) * 1024);
        }
    }

    static int normalizeAngle(int angle) {
        // Java's % keeps the sign of the dividend, so -90 % 360 is -90; adding 360 and taking %
        // again gives 270.
        return (angle % 360 + 360) % 360;
    }

    static int sin(int angle) {
        return SIN[normalizeAngle(angle)];
    }

    static int cos(int angle) {
        return SIN[normalizeAngle(angle + 90)];
    }

    /** Angle of the vector (x, y) in degrees, 0..359. */
    static int atan2(int x, int y) {
        int ax = Math.abs(x), ay = Math.abs(y), a = 0;
        // Counts a up while tan(a) < ay/ax, tested as SIN[a]*ax < cos(a)*ay to avoid division;
        // (1,1) stops at 45, and the result is whole degrees.
        while (a < 90 && SIN[a] * ax < SIN[90 - a] * ay) {
            ++a;
        }
        // Mirrors the first-quadrant angle into the right quadrant: (-1,-1) gives 45, then 135,
        // then 225.
        if (x < 0) {
            a = 180 - a;
        }
        if (y < 0) {
            a = 360 - a;
        }
        return a % 360;
    }

    static int randomBelow(int n) {
        return random.nextInt(n);
    }

    /** A random number from lo to hi, both included. */
    static int randomRange(int lo, int hi) {
        // The span hi - lo + 1 must be positive, as nextInt throws otherwise; (3,5) adds 0..2 to
        // 3.
        return lo + randomBelow(hi - lo + 1);
    }

    static boolean containsPoint(int px, int py, int x, int y, int w, int h) {
        // The left and top edges count as inside and the right and bottom do not, so x=0, w=10
        // holds 0..9.
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Comparisons are strict, so rectangles that only share an edge do not overlap.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /** Whether an ARGB pixel is not fully transparent. */
    static boolean hasAlpha(int argb) {
        return (argb >>> 24) != 0;
    }

    static int readBigEndianShort(int offset, byte[] bytes) {
        // The high byte keeps its sign and the low byte is masked to 0..255, giving -32768..32767.
        return bytes[offset] << 8 | bytes[offset + 1] & 0xFF;
    }

    /** The image, or null when the resource is missing. */
    static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] loadResourceBytes(String path) {
        try {
            InputStream in = MathUtil.class.getResourceAsStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            // A missing resource gives a null stream whose read throws, so that also ends here as
            // null.
            return null;
        }
    }
}
