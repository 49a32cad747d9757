/*
 * MIDlet entry point. startApp either runs startMainApp, which builds lookup tables and the
 * GameCanvas, restores a saved server address, wires the AppState, ServerLink, GameConnection and
 * MessageSender singletons and shows the canvas, or hands a configuration table to a VservManager
 * at start. destroyApp saves the session and does the same at exit. Static members hold one music
 * Player that loadTrack replaces, setVolume adjusts and playMusic starts, plus a helper that runs
 * SmsSender on its own thread.
 */
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Display;
import javax.microedition.media.Controllable;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class TerrainMidlet extends MIDlet {
    private GameCanvas gameScreen;
    static TerrainMidlet instance;
    public static int serverPort = 19127;
    public static String serverHost = "203.0.113.35";
    public static PlayerInfo playerInfo;
    private static Player musicPlayer;
    private static int currentTrack = -1;
    private static int volume = 100;
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning;
    static boolean isEndInstanceRunning;

    protected void destroyApp(boolean unconditional) {
        System.out.println("stop game");
        // The session is saved only when the main app has built its canvas.
        if (this.gameScreen != null) {
            GameCanvas.saveSession();
        }
        vservMidlet = this;
        // Guards against building the exit configuration more than once.
        if (isEndInstanceRunning) {
            return;
        }
        isEndInstanceRunning = true;
        configHashTable = new Hashtable<>();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdTemplate", "staticAd_end.txt");
        configHashTable.put("showAds", "true");

        VservManager vservManager = new VservManager(vservMidlet, configHashTable);
        vservManager.showAtEnd();
    }

    protected void pauseMainApp() {
        notifyPaused();
    }

    protected void startMainApp() {
        MathUtil.initTables();
        this.gameScreen = new GameCanvas();
        String s = ServerLink.loadSavedIp();
        if (null != s) {
            try {
                // Splits at the first colon; with no colon, substring(0, -1) throws and both
                // defaults stay. A bad port text throws after serverHost is set, so only the host
                // changes.
                int sep = s.indexOf(":");
                String host = s.substring(0, sep);
                String portStr = s.substring(sep + 1);
                serverHost = host;
                serverPort = Integer.parseInt(portStr);
            } catch (Exception ex) {
            }
        }

        AppState app = AppState.getInstance();
        ServerLink serverLink = ServerLink.getInstance();
        app.serverLink = serverLink;
        GameConnection connection = GameConnection.getInstance();
        connection.setHandler(AppState.getInstance());
        MessageSender sender = MessageSender.getInstance();
        GameConnection gameConnection = GameConnection.getInstance();
        sender.connection = gameConnection;
        Display.getDisplay(this).setCurrent(this.gameScreen);
        // Set last, so instance stays null until start-up has finished.
        instance = this;
    }

    public static void runAsync(String command, String phoneNumber, Action successCallback,
                                Action failureCallback) {
        // The constructor takes the phone number before the command; this call returns at once
        // while the task runs on the new thread.
        SmsSender smsTask = new SmsSender(phoneNumber, command, successCallback, failureCallback);
        Thread smsThread = new Thread(smsTask);
        smsThread.start();
    }

    public static void onSoundEvent(int soundId) {
    }

    public static void playMusic() {
        try {
            // Any failure, including no player being loaded, is ignored.
            musicPlayer.start();
        } catch (Exception e) {
            return;
        }
    }

    public static void setVolume(int vol) {
        try {
            ((VolumeControl) ((Controllable) musicPlayer).getControl("VolumeControl")).
                    setLevel(vol);
            // The level is remembered only if the control accepted it, so loadTrack can reapply it
            // to a new player.
            volume = vol;
        } catch (Exception e) {
            return;
        }
    }

    public static void loadTrack(int trackId) {
        if (currentTrack == 0) {
            return;
        }

        try {
            if (musicPlayer != null) {
                // The old player is stopped and deallocated before a new one is made, so two
                // players never hold resources at once.
                musicPlayer.stop();
                musicPlayer.deallocate();
                musicPlayer = null;
                System.gc();
            }
            // Always loads the first track, whatever id is passed
            InputStream stream = "".getClass().getResourceAsStream("/" + 0 +
                    ".mid");
            musicPlayer = Manager.createPlayer(stream, "audio/midi");
            musicPlayer.realize();
            musicPlayer.prefetch();
            // A loop count of one means the track plays once per start.
            musicPlayer.setLoopCount(1);
            setVolume(volume);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.gc();
        }
    }

    protected void pauseApp() {
        // Before the main app has started, pause requests are ignored.
        if (!VservManager.startMainApp) {
            return;
        }
        pauseMainApp();
    }

    public void constructorMainApp() {

    }

    protected void startApp() {
        if (VservManager.startMainApp) {
            startMainApp();
            return;
        }
        // Stops repeated startApp calls from building the start configuration again.
        if (isStartInstanceRunning) {
            return;
        }
        isStartInstanceRunning = true;
        configHashTable = new Hashtable<>();
        configHashTable.put("staticAdOnlyOnFailure", "false");
        configHashTable.put("staticAdTemplate", "staticAd_start.txt");
        configHashTable.put("zoneId", "YOUR_ZONE_ID");
        configHashTable.put("viewMandatory", "true");
        configHashTable.put("staticAdPosition", "0");
        configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
        configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
        configHashTable.put("showAds", "true");
        VservManager vservManager = new VservManager(this, configHashTable);
        vservManager.showAtStart();
    }
}
