/**
 * Plain mutable data holder for one battle; its fields have no logic of their own.
 */
public final class BattleInfo {
    public byte id;
    public byte playerCount;
    public boolean hasPassword;
    public int bet;
    public String name;
    public byte maxPlayers;
}
