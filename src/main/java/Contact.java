// A player who wrote a private message: who, the text, and whether it was answered.
public final class Contact {
    public int id;
    public String name;
    public String status;
    public boolean online;
}
