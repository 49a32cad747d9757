// Stands in for the game's server: speaks shared/protocol.md on 127.0.0.1 and answers the server-address lookup.
package server;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameServer {
    static final int[] DAMAGE = {25, 10, 10}, RADIUS = {30, 15, 15}; // RoomScreen's weapon table: CANON, AK, PROTON
    static final int[] SHOTS = {1, 2, 3, 1, 1, 1}; // shots one launch of each style flies (ProjectileEmitter.spawn)
    static final int TURN_SECONDS = 30, SPAWN_Y = 50, MAX_FRIENDS = 20, LATE_TIMEOUT_MS = 2000;

    public int gamePort, httpPort;
    private ServerSocket game, http;
    private final List<Account> accounts = new ArrayList<>();
    private final List<Zone> zones = new ArrayList<>();
    private final List<String[]> plans = new ArrayList<>();
    private String[] register = {"", ""}, version = {"", "", ""};
    private final List<Conn> conns = new ArrayList<>();
    private final Random random = new Random();
    private int noticeId;

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 19127,
                args.length > 1 ? Integer.parseInt(args[1]) : 19128, args.length > 2 ? args[2] : "stubs/server/server.txt");
        server.start();
        System.out.println("game server on 127.0.0.1:" + server.gamePort + ", address lookup on 127.0.0.1:" + server.httpPort);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.notice(line);
            } catch (RuntimeException e) {
                System.out.println("notice: \"5 title|content\", \"10 text\", \"17 text\", \"45 text\", \"46 text\" or \"48 text|url\"");
            }
        }
    }

    public GameServer(int gamePort, int httpPort, String dataFile) throws IOException {
        this.gamePort = gamePort;
        this.httpPort = httpPort;
        BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"));
        for (String line; (line = r.readLine()) != null; ) {
            int sp = line.indexOf(' ');
            if (line.startsWith("#") || sp < 0) continue;
            String[] f = line.substring(sp + 1).split("\\|", -1);
            switch (line.substring(0, sp)) {
                case "account": accounts.add(new Account(accounts.size() + 1, f)); break;
                case "friend": account(f[0]).friends.add(account(f[1])); break;
                case "zone": zones.add(new Zone(Integer.parseInt(f[0]), Integer.parseInt(f[1]))); break;
                case "battle": zone(Integer.parseInt(f[0])).battles.add(new Battle(f)); break;
                case "sms": plans.add(f); break;
                case "register": register = f; break;
                case "version": version = f; break;
            }
        }
        r.close();
    }

    public void start() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        game = new ServerSocket(gamePort, 50, local);
        gamePort = game.getLocalPort();
        http = new ServerSocket(httpPort, 50, local);
        httpPort = http.getLocalPort();
        thread(() -> {
            while (true) {
                Socket s = game.accept();
                thread(() -> serve(new Conn(s)));
            }
        });
        thread(() -> {
            while (true) {
                Socket s = http.accept();
                thread(() -> lookup(s));
            }
        });
    }

    public void close() throws IOException {
        game.close();
        http.close();
        synchronized (this) {
            for (Conn c : conns) c.socket.close();
        }
    }

    /** Sends one notice line ("5 title|content", "10 text", "48 text|url", ...) to every connected client. */
    public synchronized void notice(String line) {
        int sp = line.indexOf(' ');
        int type = Integer.parseInt(line.substring(0, sp));
        String text = line.substring(sp + 1);
        String[] f = (text + "|").split("\\|", -1);
        byte[] m = type == 5 ? frame(5, ++noticeId, f[0], f[1]) : type == 48 ? frame(48, f[0], f[1]) : frame(type, text);
        for (Conn c : conns) c.send(m);
    }

    /** Answers the client's GET of /srvip/server.txt (sent to us as its HTTP proxy) with this server's address. */
    private void lookup(Socket s) throws IOException {
        BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
        String request = r.readLine();
        for (String h = request; h != null && !h.isEmpty(); h = r.readLine()) ;
        boolean ok = request != null && request.contains("/srvip/server.txt");
        byte[] body = (ok ? "127.0.0.1:" + gamePort : "").getBytes("ISO-8859-1");
        OutputStream out = s.getOutputStream();
        out.write(((ok ? "HTTP/1.0 200 OK" : "HTTP/1.0 404 Not Found") + "\r\nContent-Type: text/plain\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
        out.write(body);
        s.close();
    }

    /** Reads the frames of one client (byte type, unsigned short length, body) and handles each in turn. */
    private void serve(Conn c) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(c.socket.getInputStream()));
        synchronized (this) {
            conns.add(c);
        }
        try {
            while (true) {
                int type = in.readUnsignedByte();
                byte[] body = new byte[in.readUnsignedShort()];
                in.readFully(body);
                synchronized (this) {
                    try {
                        handle(c, type, new DataInputStream(new ByteArrayInputStream(body)));
                    } catch (Exception e) {
                        System.out.println("message " + type + ": " + e);
                    }
                }
            }
        } finally {
            synchronized (this) {
                logout(c);
                conns.remove(c);
            }
            c.socket.close();
        }
    }

    private void handle(Conn c, int type, DataInputStream in) throws IOException {
        if (type == 1) {
            Account a = account(in.readUTF());
            if (a == null || !a.password.equals(in.readUTF())) {
                c.send(4);
                return;
            }
            logout(c);
            for (Conn o : conns) {
                if (o.account == a) {
                    logout(o);
                    o.socket.close();
                }
            }
            c.account = a;
            c.send(3, a.id, a.money, (short) 0, a.exp);
            return;
        }
        if (type == 35) {
            String id = in.readUTF();
            c.send(35, id, account(id) == null, register[0], register[1]);
            return;
        }
        if (type == 2) logout(c);
        Account me = c.account;
        if (me == null) return;
        List<Object> f = new ArrayList<>();
        switch (type) {
            case 6:
                for (Zone z : zones) {
                    int free = 0, waiting = 0;
                    for (Battle b : z.battles) {
                        if (b.count() == 0) free++;
                        else if (!b.fighting) waiting++;
                    }
                    Collections.addAll(f, (byte) z.id, (byte) free, (byte) waiting, (byte) z.type);
                }
                c.send(6, f.toArray());
                return;
            case 7: {
                Zone z = zone(in.readByte());
                if (z == null) return;
                f.add((byte) z.id);
                for (Battle b : z.battles) {
                    Collections.addAll(f, (byte) b.id, (byte) b.count(), (byte) b.max, !b.password.isEmpty(), b.bet, false, b.name);
                }
                c.send(7, f.toArray());
                return;
            }
            case 8: {
                Zone z = zone(in.readByte());
                byte id = in.readByte();
                String password = in.readUTF();
                if (z == null) return;
                for (Battle b : z.battles) {
                    if (b.id == id) join(c, b, password);
                }
                return;
            }
            case 28: {
                Battle found = null;
                for (Zone z : zones) {
                    for (Battle b : z.battles) {
                        if (!b.fighting && b.password.isEmpty() && b.count() < b.max && (found == null || found.count() == 0 && b.count() > 0)) found = b;
                    }
                }
                if (found == null) c.send(10, "Không còn trận chiến nào có chỗ.");
                else join(c, found, "");
                return;
            }
            case 29:
                for (Account a : me.friends) Collections.addAll(f, a.id, a.name, a.money, (short) 0, (byte) (online(a.id) != null ? 1 : 0));
                c.send(29, f.toArray());
                return;
            case 30: {
                Conn to = online(in.readInt());
                if (to != null) to.send(30, me.id, me.name, in.readUTF());
                return;
            }
            case 32: {
                Account a = byId(in.readInt());
                int result = a == null || a == me || me.friends.contains(a) ? 1 : me.friends.size() >= MAX_FRIENDS ? 2 : 0;
                if (result == 0) me.friends.add(a);
                c.send(32, (byte) result);
                return;
            }
            case 33:
                c.send(33, (byte) (me.friends.remove(byId(in.readInt())) ? 0 : 1));
                return;
            case 34: {
                Account a = byId(in.readInt());
                if (a == null) c.send(34, -1);
                else c.send(34, a.id, a.name, a.money, a.exp, a.win, a.lose, a.draw, a.left);
                return;
            }
            case 36: {
                String name = in.readUTF().toLowerCase();
                for (Account a : accounts) {
                    if (a.name.contains(name)) Collections.addAll(f, a.id, a.name);
                }
                c.send(36, f.toArray());
                return;
            }
            case 44:
                for (String[] p : plans) Collections.addAll(f, p[0], p[1], p[2]);
                c.send(44, f.toArray());
                return;
            case 48:
                if (!in.readUTF().equals(version[0])) c.send(48, version[1], version[2]);
                return;
        }
        Battle b = c.room;
        if (b == null) return;
        boolean owner = b.owner == c;
        switch (type) {
            case 9: b.send(c, 9, me.id, in.readUTF()); return;
            case 15: leave(c); return;
            case 16:
                c.ready = in.readBoolean();
                b.send(null, 16, me.id, c.ready);
                return;
            case 69: b.send(null, 69, me.id, in.readByte()); return;
        }
        if (!b.fighting) {
            switch (type) {
                case 11: {
                    Conn k = b.member(in.readInt());
                    if (!owner || k == null || k == c) return;
                    b.send(null, 11, (short) 0, k.account.id);
                    b.slots[b.slotOf(k)] = null;
                    k.room = null;
                    return;
                }
                case 13: {
                    int n = in.readByte();
                    boolean fits = true;
                    for (int i = n; i < b.slots.length; i++) fits &= b.slots[i] == null;
                    if (owner && fits) b.max = n;
                    return;
                }
                case 18: if (owner) b.password = in.readUTF(); return;
                case 19:
                    if (!owner) return;
                    b.bet = in.readInt();
                    for (Conn m : b.slots) {
                        if (m != null) m.ready = false;
                    }
                    b.send(null, 19, (short) 0, b.bet);
                    return;
                case 20: if (owner) start(b); return;
                case 54: if (owner) b.name = in.readUTF(); return;
                case 70:
                    if (!owner) return;
                    b.map = in.readByte();
                    b.send(null, 70, (byte) b.map);
                    return;
                case 71: {
                    int from = b.slotOf(c);
                    for (int i = 1 - from % 2; i < b.max; i += 2) {
                        if (b.slots[i] == null) {
                            b.slots[i] = c;
                            b.slots[from] = null;
                            b.send(null, 71, me.id, (byte) i);
                            return;
                        }
                    }
                    c.send(10, "Phe bên kia đã đủ người.");
                    return;
                }
            }
            return;
        }
        int s = b.slotOf(c);
        switch (type) {
            case 21:
            case 53:
                if (!b.alive[s]) return;
                b.x[s] = in.readShort();
                b.y[s] = in.readShort();
                b.send(c, type, (byte) s, (short) b.x[s], (short) b.y[s]);
                return;
            case 22: {
                if (s != b.turn || !b.alive[s] || b.pending > 0) return;
                byte style = in.readByte();
                b.x[s] = in.readShort();
                b.y[s] = in.readShort();
                short angle = in.readShort();
                byte charge = in.readByte(), shots = in.readByte();
                b.style = style;
                b.pending = Math.max(1, SHOTS[style] * shots);
                b.send(null, 22, (byte) s, style, (short) b.x[s], (short) b.y[s], angle, charge, shots);
                return;
            }
            case 23:
                if (s != b.turn || b.pending == 0) return;
                hit(b, s, in.readShort(), in.readShort());
                if (--b.pending > 0) return;
                if (b.sides() != 3) end(b);
                else nextTurn(b);
                return;
            case 26: {
                if (s != b.turn || !b.alive[s]) return;
                byte item = in.readByte();
                b.send(null, 26, (byte) s, item);
                if (item != 0) return;
                b.hp[s] = Math.min(100, b.hp[s] + 50);
                b.send(null, 51, (byte) s, (short) b.hp[s]);
                return;
            }
            case 49: // every client times the turn out: only the player on turn counts, and not a late one of the turn before
                if (s == b.turn && System.currentTimeMillis() - b.turnStart > LATE_TIMEOUT_MS) nextTurn(b);
                return;
            case 60: if (b.alive[s]) died(b, s, c); return;
        }
    }

    private void join(Conn c, Battle b, String password) {
        leave(c);
        if (b.fighting) {
            c.send(17, "Trận chiến đang diễn ra, xin chọn trận khác.");
            return;
        }
        int slot = 0;
        while (slot < b.max && b.slots[slot] != null) slot++;
        if (!b.password.isEmpty() && !b.password.equals(password) || slot >= b.max) {
            c.send(10, slot >= b.max ? "Trận chiến đã đủ người." : "Sai mật khẩu.");
            return;
        }
        Account me = c.account;
        b.slots[slot] = c;
        c.room = b;
        c.ready = false;
        if (b.owner == null) b.owner = c;
        List<Object> f = new ArrayList<>(Arrays.asList(b.owner.account.id, b.bet, (byte) b.map));
        for (Conn m : b.slots) {
            if (m == null) f.add(-1);
            else Collections.addAll(f, m.account.id, m.account.name, m.account.money, m.account.exp, (byte) 0, m.ready);
        }
        c.send(8, f.toArray());
        b.send(c, 12, (byte) slot, me.id, me.name, me.money, me.exp, (byte) 0);
    }

    private void leave(Conn c) {
        Battle b = c.room;
        if (b == null) return;
        int s = b.slotOf(c);
        b.slots[s] = null;
        c.room = null;
        c.ready = false;
        if (b.owner == c) {
            b.owner = null;
            for (Conn m : b.slots) {
                if (m != null && b.owner == null) b.owner = m;
            }
        }
        if (b.owner != null) b.send(null, 14, c.account.id, b.owner.account.id);
        if (!b.fighting) return;
        c.account.left++;
        c.account.money -= Math.min(b.bet, c.account.money);
        if (s == b.turn) b.pending = 0;
        died(b, s, null);
    }

    private void logout(Conn c) {
        leave(c);
        c.account = null;
    }

    private void start(Battle b) {
        int[] side = new int[2];
        boolean ready = true;
        for (int i = 0; i < 8; i++) {
            if (b.slots[i] == null) continue;
            side[i % 2]++;
            ready &= b.slots[i] == b.owner || b.slots[i].ready;
        }
        if (side[0] != side[1] || side[0] == 0 || !ready) {
            b.owner.send(10, side[0] != side[1] || side[0] == 0 ? "Số người 2 đội chưa bằng nhau." : "Mọi người chưa sẵn sàng.");
            return;
        }
        b.fighting = true;
        List<Object> f = new ArrayList<>(Arrays.asList((byte) b.map, (byte) TURN_SECONDS));
        for (int i = 0; i < 8; i++) {
            b.alive[i] = b.slots[i] != null;
            b.hp[i] = 100;
            b.x[i] = i % 2 == 0 ? 100 + i / 2 * 100 : 900 - i / 2 * 100; // one side from the left, the other from the right
            b.y[i] = SPAWN_Y; // above the ground: the soldiers fall onto it
            if (b.alive[i]) Collections.addAll(f, (short) b.x[i], (short) b.y[i]);
            else f.add((short) -1);
        }
        b.send(null, 20, f.toArray());
        b.turn = -1;
        nextTurn(b);
    }

    private void nextTurn(Battle b) {
        b.pending = 0;
        b.turnStart = System.currentTimeMillis();
        do b.turn = (b.turn + 1) % 8; while (!b.alive[b.turn]);
        b.send(null, 25, (byte) (random.nextInt(101) - 50));
        b.send(null, 24, (byte) b.turn);
    }

    /** One shot of the shooter's volley came down at (x, y); -1,-1: it left the map. */
    private void hit(Battle b, int shooter, int x, int y) {
        if (x == -1 && y == -1) return;
        if (b.style == 5) { // teleport
            b.x[shooter] = x;
            b.y[shooter] = y;
            return;
        }
        int w = b.style < 3 ? b.style : 0;
        for (int i = 0; i < 8; i++) {
            int dx = b.x[i] - x, dy = b.y[i] - 10 - y; // from the middle of the soldier's body
            if (!b.alive[i] || dx * dx + dy * dy > RADIUS[w] * RADIUS[w]) continue;
            b.hp[i] = Math.max(0, b.hp[i] - DAMAGE[w]);
            b.alive[i] = b.hp[i] > 0;
            b.send(null, 51, (byte) i, (short) b.hp[i]);
        }
    }

    private void died(Battle b, int s, Conn except) {
        b.alive[s] = false;
        b.hp[s] = 0;
        b.send(except, 51, (byte) s, (short) 0);
        if (b.pending > 0) return;
        if (b.sides() != 3) end(b);
        else if (s == b.turn) nextTurn(b);
    }

    private void end(Battle b) {
        int sides = b.sides();
        for (int i = 0; i < 8; i++) {
            Conn m = b.slots[i];
            if (m == null) continue;
            Account a = m.account;
            int result = sides == 0 ? 0 : (sides >> (i % 2) & 1) == 1 ? 1 : 2;
            int exp = result == 1 ? 10 : result == 0 ? 5 : 2;
            int money = result == 1 ? b.bet : result == 0 ? 0 : -Math.min(b.bet, a.money);
            a.exp += exp;
            a.money += money;
            if (result == 1) a.win++;
            else if (result == 0) a.draw++;
            else a.lose++;
            m.send(50, (byte) result, (byte) exp, money);
            m.send(52, a.id, 0, a.money);
            m.ready = false;
        }
        b.fighting = false;
    }

    private Account account(String name) {
        for (Account a : accounts) {
            if (a.name.equals(name.toLowerCase())) return a;
        }
        return null;
    }

    private Account byId(int id) {
        return id > 0 && id <= accounts.size() ? accounts.get(id - 1) : null;
    }

    private Conn online(int id) {
        for (Conn c : conns) {
            if (c.account != null && c.account.id == id) return c;
        }
        return null;
    }

    private Zone zone(int id) {
        for (Zone z : zones) {
            if (z.id == id) return z;
        }
        return null;
    }

    /** A frame as GameConnection reads it: byte type, unsigned short length, then the fields in DataOutputStream form. */
    public static byte[] frame(int type, Object... fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeByte(type);
            out.writeShort(0);
            for (Object o : fields) {
                if (o instanceof Byte) out.writeByte((Byte) o);
                else if (o instanceof Short) out.writeShort((Short) o);
                else if (o instanceof Integer) out.writeInt((Integer) o);
                else if (o instanceof Boolean) out.writeBoolean((Boolean) o);
                else out.writeUTF((String) o);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] m = bytes.toByteArray();
        m[1] = (byte) ((m.length - 3) >> 8);
        m[2] = (byte) (m.length - 3);
        return m;
    }

    interface Job {
        void run() throws Exception;
    }

    static void thread(Job job) {
        new Thread(() -> {
            try {
                job.run();
            } catch (Exception e) {
                // socket closed: the connection or the server ends
            }
        }).start();
    }

    static class Account {
        final int id;
        final String name, password;
        int money, exp, win, lose, draw, left;
        final List<Account> friends = new ArrayList<>();

        Account(int id, String[] f) {
            this.id = id;
            name = f[0].toLowerCase();
            password = f[1];
            money = Integer.parseInt(f[2]);
            exp = Integer.parseInt(f[3]);
            win = Integer.parseInt(f[4]);
            lose = Integer.parseInt(f[5]);
            draw = Integer.parseInt(f[6]);
            left = Integer.parseInt(f[7]);
        }
    }

    static class Zone {
        final int id, type;
        final List<Battle> battles = new ArrayList<>();

        Zone(int id, int type) {
            this.id = id;
            this.type = type;
        }
    }

    static class Battle {
        final int id;
        String name, password;
        int max, bet, map, turn, pending, style;
        long turnStart;
        boolean fighting;
        Conn owner;
        final Conn[] slots = new Conn[8];
        final boolean[] alive = new boolean[8];
        final int[] hp = new int[8], x = new int[8], y = new int[8];

        Battle(String[] f) {
            id = Integer.parseInt(f[1]);
            name = f[2];
            max = Integer.parseInt(f[3]);
            bet = Integer.parseInt(f[4]);
            password = f[5];
        }

        int count() {
            int n = 0;
            for (Conn c : slots) {
                if (c != null) n++;
            }
            return n;
        }

        int slotOf(Conn c) {
            return Arrays.asList(slots).indexOf(c);
        }

        Conn member(int id) {
            for (Conn c : slots) {
                if (c != null && c.account.id == id) return c;
            }
            return null;
        }

        /** Bit 1: a soldier of the even slots stands; bit 2: one of the odd slots. */
        int sides() {
            int sides = 0;
            for (int i = 0; i < 8; i++) {
                if (alive[i]) sides |= 1 << (i % 2);
            }
            return sides;
        }

        void send(Conn except, int type, Object... fields) {
            byte[] m = frame(type, fields);
            for (Conn c : slots) {
                if (c != null && c != except) c.send(m);
            }
        }
    }

    static class Conn {
        final Socket socket;
        final DataOutputStream out;
        Account account;
        Battle room;
        boolean ready;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        synchronized void send(byte[] m) {
            try {
                out.write(m);
                out.flush();
            } catch (IOException e) {
                // the reading side sees the connection end
            }
        }

        void send(int type, Object... fields) {
            send(frame(type, fields));
        }
    }
}
