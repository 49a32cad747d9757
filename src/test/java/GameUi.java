/** What a test reads off the game's screen and does with its keys, on top of MidletHarness. */
public class GameUi {
    /** A private field of the game's, for use inside waitUntil. */
    public static Object get(Object owner, String name) {
        try {
            // getDeclaredField looks only at the owner's own class, so a field declared in a
            // superclass is not found.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Wrapped as unchecked so it can be called inside lambdas.
            throw new IllegalStateException(e);
        }
    }

    /** The text of the message box up now, or "" when none is up. */
    public static String dialog() {
        // Only messageBox counts; any other dialog reads as none.
        return GameCanvas.currentDialog != GameCanvas.messageBox ? ""
                : String.join(" ", (String[]) get(GameCanvas.messageBox, "lines"));
    }

    /** Presses keys one after another, each let go before the next (the release reaches the game 50 ms late). */
    public static void keys(int... codes) throws InterruptedException {
        for (int code : codes) {
            MidletHarness.key(code);
            // 150 ms outlasts the release arriving 50 ms late, so the next press is not lost.
            Thread.sleep(150);
        }
    }

    /** Waits for a message box holding this text, then closes it with its centre key. */
    public static boolean answer(String text) throws InterruptedException {
        boolean seen = MidletHarness.waitUntil(() -> dialog().contains(text), 10000);
        // The box is closed even when the text never came, so the next step is not stuck behind
        // it.
        keys(-5);
        return seen;
    }

    /** Picks the item of this label in the pop-up menu up now (waits for it): down to it, then select. */
    public static void pick(String label) throws InterruptedException {
        if (!MidletHarness.waitUntil(() -> GameCanvas.menuLayout.ready, 5000)) {
            throw new IllegalStateException("no menu for " + label);
        }
        int i = 0;
        // Labels must match exactly; a label not in the menu runs past the end and elementAt
        // throws.
        while (!((MenuOption) GameCanvas.menuLayout.items.elementAt(i)).label.equals(label)) {
            i++;
            keys(-2);
        }
        keys(-5);
    }

    /** Opens the screen's menu (left soft key; again if a press got lost) and picks these items in turn. */
    public static void menu(String... labels) throws InterruptedException {
        // At most three tries; if the menu never opens, pick fails after its own 5 s wait.
        for (int tries = 0; tries < 3 && !GameCanvas.menuLayout.ready; tries++) {
            keys(-6);
            MidletHarness.waitUntil(() -> GameCanvas.menuLayout.ready, 1500);
        }
        for (String label : labels) {
            pick(label);
        }
    }

    /** Types keypad keys ('0'..'9'); a space waits until the same key may be pressed again for a new letter. */
    public static void type(String keys) throws InterruptedException {
        // Each digit goes to keys as its char code: '2' is key 50.
        for (char c : keys.toCharArray()) {
            // 1.5 s outlasts the cycling time, so the same key starts a new letter.
            if (c == ' ') Thread.sleep(1500);
            else keys(c);
        }
    }

    /** The keys of "test1" and "123456" in the login form's name and password fields (a key again cycles its letters). */
    static final String TEST1 = "833777781", PASSWORD = "1111122223333444455556666";

    /** Holds a key until the game has done what it does on it (the game sees a key only while it is down). */
    static boolean hold(int key, java.util.function.BooleanSupplier done) throws InterruptedException {
        MidletHarness.press(key);
        boolean seen = MidletHarness.waitUntil(done, 10000);
        MidletHarness.release(key);
        Thread.sleep(150); // the emulator hands the release on 50 ms later: a press before that would be lost
        return seen;
    }

    /** Presses OK on the message box up. */
    static boolean ok() throws InterruptedException {
        return hold(-5, () -> GameCanvas.currentDialog == null);
    }

    /** Presses OK on the login form: a message box comes up (or the login is through at once). */
    static boolean submit() throws InterruptedException {
        // True also when the login goes straight through with no box.
        return hold(-5, () -> GameCanvas.currentDialog != null || GameCanvas.currentScreen == GameCanvas.mainMenuScreen);
    }

    /** Waits until the message box is up with this text. */
    static boolean shows(String text) throws InterruptedException {
        return MidletHarness.waitUntil(() -> dialog().contains(text), 10000);
    }
}
