// Carries a player's identity, bankroll, level, and rank.
public final class PlayerInfo {
    public String name;
    /**
     * Stays -1 until assigned; room slot records use -1 for an empty slot.
     */
    public int id = -1;
    public byte status;
    public boolean ready;
    public int money;
    public byte rank;
    public byte weapon;
    public boolean online;
    public boolean isHost;
    /**
     * Filled in by updateLevel; a fresh instance holds the LevelInfo defaults until then.
     */
    public LevelInfo stats = new LevelInfo();

    public final void resetSlot(int status) {
        this.status = (byte) status;
    }

    /**
     * Level n costs n times 100 experience: 350 loses 100 (level 2, 250 left) and then 200 (level
     * 3, 50 left), giving level 3, levelExp 300, percent 16. Rank follows the level in steps of
     * five, for example level 12 gives rank 2.
     */
    public final void updateLevel(int exp) {
        int lv = 1;
        while (exp - lv * 100 >= 0) {
            exp -= lv * 100;
            lv++;
        }
        this.stats.level = lv;
        this.stats.levelExp = lv * 100;
        this.stats.percent = exp * 100 / this.stats.levelExp;
        if (this.stats.level >= 25) {
            this.rank = 5;
        } else if (this.stats.level >= 20) {
            this.rank = 4;
        } else if (this.stats.level >= 15) {
            this.rank = 3;
        } else if (this.stats.level >= 10) {
            this.rank = 2;
        } else if (this.stats.level >= 5) {
            this.rank = 1;
        } else if (this.stats.level >= 5) {
            this.rank = 0;
        }
    }
}
