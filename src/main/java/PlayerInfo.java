// Carries a player's identity, bankroll, level, and rank.
public final class PlayerInfo {
    public String name;
    public int id = -1;
    public byte status;
    public boolean ready;
    public int money;
    public byte rank;
    public byte weapon;
    public boolean online;
    public boolean isHost;
    public Vec3 stats = new Vec3();

    public final void resetSlot(int status) {
        this.status = (byte) status;
    }

    public final void updateLevel(int exp) {
        int lv = 1;
        while (exp - lv * 100 >= 0) {
            exp -= lv * 100;
            lv++;
        }
        this.stats.xCoord = lv;
        this.stats.yCoord = lv * 100;
        this.stats.zCoord = exp * 100 / this.stats.yCoord;
        if (this.stats.xCoord >= 25) {
            this.rank = 5;
        } else if (this.stats.xCoord >= 20) {
            this.rank = 4;
        } else if (this.stats.xCoord >= 15) {
            this.rank = 3;
        } else if (this.stats.xCoord >= 10) {
            this.rank = 2;
        } else if (this.stats.xCoord >= 5) {
            this.rank = 1;
        } else if (this.stats.xCoord >= 5) {
            this.rank = 0;
        }
    }
}
