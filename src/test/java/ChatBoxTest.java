/*
 * Drives a ChatBox directly, with no screen, by calling onKeyPress for each digit and update for
 * the frames in between. Each test then checks the text that getText returns after a key sequence.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** ChatBox, the T9 line of every input: what each digit key types in each input mode, and backspace. */
public class ChatBoxTest {
    /**
     * Builds a fresh box in the given input mode and presses the keys, so each case starts from
     * empty text.
     */
    private static ChatBox box(int mode, String keys) {
        ChatBox box = new ChatBox();
        box.setInputMode(mode);
        press(box, keys);
        return box;
    }

    /** Presses the keys in turn; a space lets the cycling time (20 frames) run out. */
    private static void press(ChatBox box, String keys) {
        for (char c : keys.toCharArray()) {
            if (c == ' ') {
                // Twenty update calls let the cycling window lapse, so the next press of the same
                // key starts a new letter, as "2 2" giving "aa" shows.
                for (int i = 0; i < 20; i++) {
                    box.update();
                }
            } else {
                box.onKeyPress(c);
            }
        }
    }

    @Test
    public void aKeyPressedAgainSoonCyclesItsLettersThenItsDigit() {
        // In mode 0, key 2 cycles a, b, c, then the digit 2, then wraps: three presses give c,
        // four give 2, five give a again.
        assertEquals("c", box(0, "222").getText());
        assertEquals("2", box(0, "2222").getText());
        assertEquals("a", box(0, "22222").getText());
        assertEquals("ad", box(0, "23").getText());
        assertEquals("aa", box(0, "2 2").getText());
        ChatBox box = box(0, "2");
        // A non-digit key in between does not break the cycle: the next 2 turns the a into b
        // instead of adding a letter.
        box.onKeyPress(-5);
        press(box, "2");
        assertEquals("b", box.getText());
    }

    @Test
    public void eachInputModeHasItsOwnKeys() {
        // Mode 1 types digits as they are; in mode 2, 1 gives a full stop and 0 a space; mode 3
        // keeps 1, 1 and 0 as digits but cycles 22 to b.
        assertEquals("2210", box(1, "2210").getText());
        assertEquals(". ", box(2, "10").getText());
        assertEquals("110b", box(3, "11022").getText());
    }

    @Test
    public void backspaceRemovesTheLastLetterAndEndsTheCycling() {
        ChatBox box = box(0, "23");
        // Backspace drops the d and ends the cycling, so the next 3 adds a new d instead of
        // turning the a into b.
        box.backspace();
        assertEquals("a", box.getText());
        press(box, "3");
        assertEquals("ad", box.getText());
        // Backspace on an empty box leaves it empty.
        box = new ChatBox();
        box.backspace();
        assertEquals("", box.getText());
    }
}
