/** What the login, register and connection tests do as the player: type on the keypad, read the message box. */
class LoginKeys {
    /** The keys of "test1" and "123456" in the login form's name and password fields (a key again cycles its letters). */
    static final String TEST1 = "833777781", PASSWORD = "1111122223333444455556666";

    /** Presses the digit keys in turn, a key again within the second cycling its letters. */
    static void type(String keys) throws InterruptedException {
        for (char key : keys.toCharArray()) {
            MidletHarness.key(key);
        }
    }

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
        return hold(-5, () -> GameCanvas.currentScreen == null);
    }

    /** Presses OK on the login form: a message box comes up (or the login is through at once). */
    static boolean submit() throws InterruptedException {
        return hold(-5, () -> GameCanvas.currentScreen != null || GameCanvas.gameLogic == GameCanvas.mainMenuScreen);
    }

    /** Waits until the message box is up with this text. */
    static boolean shows(String text) throws InterruptedException {
        return MidletHarness.waitUntil(() -> GameCanvas.currentScreen == GameCanvas.messageDialog2
                && String.join(" ", (String[]) read(GameCanvas.messageDialog2, "lines")).contains(text), 10000);
    }

    static Object read(Object owner, String name) {
        try {
            return MidletHarness.field(owner, name);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
