public final class ItemData {
    public byte type;
    public byte subtype;
    public boolean enabled;
    public int price;
    public String name;
    public byte level;
}
