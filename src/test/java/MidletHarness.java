import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs TerrainMidlet in this JVM on MicroEmulator's headless 240x320 device, with the test's own
 * classes, its record stores in a temp folder made for this JVM. The game's statics live as long
 * as the JVM: Surefire runs each test class in a JVM of its own, so start once per test class.
 */
public class MidletHarness {
    /** MicroEmulator's file record stores: user.home/.microemulator/suite-(suite name: none here). */
    static final File RMS;

    static {
        // Set in the static block so they are in place before start() loads MicroEmulator.
        System.setProperty("java.awt.headless", "true");
        System.setProperty("http.proxyHost", "127.0.0.1"); // the server address look-up stays on this machine
        // Port 1 on loopback, so an HTTP request sent through this proxy is refused at once.
        System.setProperty("http.proxyPort", "1");
        try {
            File home = Files.createTempDirectory("midlet-home").toFile();
            // user.home points at the new temp folder, so MicroEmulator's record stores start
            // empty in each JVM and stay out of the real home folder.
            System.setProperty("user.home", home.getPath());
            RMS = new File(home, ".microemulator/suite-null");
        } catch (IOException e) {
            // A static initializer cannot throw a checked exception. After this error, every later
            // use of the class fails with NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Writes a record store holding one record (id 1), as MicroEmulator's FileRecordStoreManager does. */
    public static void putRecord(String store, byte[] data) throws IOException {
        RMS.mkdirs();
        // The file name and field order must match what MicroEmulator reads, or the game finds no
        // record.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(new File(RMS, store + ".rs")))) {
            out.writeUTF(store);
            out.writeInt(0); // version
            out.writeLong(0); // last modified
            // One more than the only record's id, so a record the game adds gets id 2.
            out.writeInt(2); // next record id
            out.writeInt(1); // record id
            out.writeInt(data.length);
            out.write(data);
        }
    }

    public static void putRecord(String store, String value) throws IOException {
        // Uses the platform's default charset; the values written here are plain ASCII.
        putRecord(store, value.getBytes());
    }

    /** Starts the MIDlet; returns once its startApp has run. */
    public static void start() throws IOException {
        // A store written earlier, for instance by startServer, is kept. Port 1 is saved only when
        // no store exists yet.
        if (!new File(RMS, "vtTLIP.rs").exists()) {
            putRecord("vtTLIP", "127.0.0.1:1"); // never the address written in TerrainMidlet
        }
        // --usesystemclassloader loads TerrainMidlet from the test classpath, "--rms file" keeps
        // the stores under RMS, and 240 320 is the screen size.
        Headless.main(new String[] {"--usesystemclassloader", "--rms", "file", "--resizableDevice", "240", "320",
                "TerrainMidlet"});
    }

    /** Starts the stand-in game server on free local ports and saves its address where ServerLink.loadSavedIp reads it. */
    public static server.GameServer startServer() throws IOException {
        // Port 0 lets the system pick a free port; the chosen one is read back from gamePort.
        server.GameServer server = new server.GameServer(0, 0, "stubs/server/server.txt");
        server.start();
        // Overwrites any earlier address, so a later start() keeps this one.
        putRecord("vtTLIP", "127.0.0.1:" + server.gamePort);
        return server;
    }

    /** Starts the MIDlet with this account saved in the login form, answers the sound question, skips the intro, logs in. */
    public static void startLoggedIn(String name, String password) throws Exception {
        // The login form is filled from these stores, so the select key alone logs in.
        putRecord("caroun", name);
        putRecord("caropass", password);
        start();
        passIntro();
        // At most three presses. The loop stops once a dialog or the main menu is up, since one
        // more press would act on that screen.
        for (int tries = 0; tries < 3 && GameCanvas.currentDialog == null && GameCanvas.currentScreen != GameCanvas.mainMenuScreen; tries++) {
            key(-5); // "Dang nhap" (again if the frame dropped the key)
            waitUntil(() -> GameCanvas.currentDialog != null || GameCanvas.currentScreen == GameCanvas.mainMenuScreen, 2000);
        }
        // A dialog such as a refused login also ends the loop above; it fails here after 10 s.
        if (!waitUntil(() -> GameCanvas.currentScreen == GameCanvas.mainMenuScreen, 10000)) {
            throw new IllegalStateException("not logged in as " + name);
        }
    }

    /** Answers the sound question with "Khong" and skips the intro: the login form is up. */
    public static void passIntro() throws Exception {
        waitUntil(() -> GameCanvas.loginScreen != null, 5000);
        // Each right soft key first answers the sound question, then skips the intro. The 300 ms
        // lets a frame handle the key before the flags are read again.
        while ((Boolean) GameUi.get(GameCanvas.loginScreen, "soundSettings") || (Boolean) GameUi.get(GameCanvas.loginScreen, "introActive")) {
            key(-7);
            Thread.sleep(300);
        }
    }

    /** Presses a key by MIDP key code (-6/-7 left/right soft, -5 select, -1..-4 up/down/left/right, '0'..'9'). */
    public static void press(int keyCode) {
        input().buttonPressed(button(keyCode), '\0');
    }

    /** Releases a key; the emulator hands the release to the Canvas 50 ms later. */
    public static void release(int keyCode) {
        input().buttonReleased(button(keyCode), '\0');
    }

    /** Presses and releases a key, held long enough for the game's 50 ms frame loop to see it. */
    public static void key(int keyCode) throws InterruptedException {
        press(keyCode);
        // 150 ms spans three 50 ms frames, so the frame loop sees the key down before it is
        // released.
        Thread.sleep(150);
        release(keyCode);
    }

    private static J2SEInputMethod input() {
        return (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
    }

    private static J2SEButton button(int keyCode) {
        for (Object b : DeviceFactory.getDevice().getButtons()) {
            if (((J2SEButton) b).getKeyCode() == keyCode) {
                return (J2SEButton) b;
            }
        }
        throw new IllegalArgumentException("no key " + keyCode);
    }

    /** Polls until the condition holds (true) or the time is up (false); an exception counts as not yet. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            try {
                if (condition.getAsBoolean()) {
                    return true;
                }
            } catch (RuntimeException notYet) {
            }
            // Checked after the condition, so the condition is tried at least once even with a
            // zero timeout.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Thread.sleep(20);
        }
    }

    /** Ends the MIDlet as the platform does (destroyApp(true)); MicroEmulator's launcher takes over. */
    public static void stop() throws Exception {
        // With true, the MIDlet may not refuse to end.
        MIDletBridge.getMIDletAccess().destroyApp(true);
    }
}
