// A news entry sent by the server.
public final class InfoEntry {
    /**
     * id identifies the entry; title and content carry its text.
     */
    public int id;
    public String title;
    public String content;
}
