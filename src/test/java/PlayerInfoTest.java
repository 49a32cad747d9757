import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** PlayerInfo.updateLevel: level n takes n x 100 exp; the rest is the percent of the next level; every 5 levels a rank. */
public class PlayerInfoTest {
    @Test
    public void updateLevelGivesLevelPercentAndRank() {
        // At 250 exp, level 1 takes 100, leaving 150 of level 2's 200, which is 75%. At 999, 600
        // covers levels 1 to 3, and 399 of 400 rounds down to 99%. Rank is level / 5, so level 26
        // is still rank 5.
        int[][] cases = { // exp, level, percent, rank
            {0, 1, 0, 0}, {99, 1, 99, 0}, {100, 2, 0, 0}, {250, 2, 75, 0}, {999, 4, 99, 0}, {1000, 5, 0, 1},
            {4500, 10, 0, 2}, {10500, 15, 0, 3}, {19000, 20, 0, 4}, {30000, 25, 0, 5}, {33800, 26, 50, 5}};
        for (int[] c : cases) {
            PlayerInfo player = new PlayerInfo();
            player.updateLevel(c[0]);
            String exp = "exp " + c[0];
            assertEquals(exp, c[1], player.stats.level);
            assertEquals(exp, c[2], player.stats.percent);
            assertEquals(exp, c[3], player.rank);
        }
    }
}
