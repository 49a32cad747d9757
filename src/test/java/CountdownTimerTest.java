/*
 * Checks CountdownTimer.tick on the fight's HUD timer. Its private lastTick is set by reflection,
 * so a second's wait is faked without sleeping. Each test starts with two ticks left and the last
 * tick just now.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/** CountdownTimer: one tick a second while it runs; at zero the player on turn loses control and the time-out (49) goes out. */
public class CountdownTimerTest {
    CountdownTimer timer;

    @Before
    public void fight() throws Exception {
        FightField.start(100, 900);
        timer = BattleScreen.hud;
        timer.ticks = 2;
        lastTickAgo(0);
    }

    /**
     * Moves lastTick back by millis, so tick sees that much time gone since its last step.
     */
    void lastTickAgo(long millis) throws Exception {
        java.lang.reflect.Field f = CountdownTimer.class.getDeclaredField("lastTick");
        f.setAccessible(true);
        f.setLong(timer, System.currentTimeMillis() - millis);
    }

    @Test
    public void countsDownASecondAtATimeWhileRunningAndAtZeroSendsTheTimeOut() throws Exception {
        // No time has passed since lastTick, so the count stays at 2.
        timer.tick();
        assertEquals(2, timer.ticks);
        lastTickAgo(1000);
        timer.tick();
        assertEquals(1, timer.ticks);
        assertTrue(FightField.sent().isEmpty() && BattleScreen.army.players[0].controllable);
        lastTickAgo(1000);
        timer.tick();
        assertEquals(0, timer.ticks);
        // At zero, the last queued message must be the time-out, type 49.
        FightField.last(49);
        assertFalse(BattleScreen.army.players[0].controllable);
        timer.running = false; // while a shot is charged
        // With running false, even five seconds gone leave the count where it is.
        lastTickAgo(5000);
        timer.tick();
        assertEquals(0, timer.ticks);
    }
}
