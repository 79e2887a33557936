/*
 * Accepts each client on its own daemon thread and reads one login frame holding the name,
 * password and code. It replies accepted, code asked or refused. An accepted login replaces the
 * previous session, gets the login script, and has every later frame logged into heard. send
 * writes to the newest session and throws when there is none.
 */
package rs.net;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rs.net.packet.PacketTable;
import rs.store.codec.ReadBuffer;
import rs.store.codec.WriteBuffer;
import rs.table.Config;

/**
 * STAND-IN for the game server, which is not part of this project: it lets the client log in and
 * sends it the packets it is told to, nothing of a game runs here. It listens on 127.0.0.1, takes a
 * login (refused when the name or password is empty, or when the password differs from the one it
 * was given; when it was given an auth code, it asks for the code and refuses a wrong one), keeps
 * the newest session, prints what the client sends (a menu action's fields, readably), and sends
 * one packet per line it is given (from its standard input, and from a file right after each
 * login). {@code ScriptCommandHandler i2 i-1} closes the open interface.
 *
 * A line is a handler's simple class name as the opcode table names it (or a plain opcode), then
 * the fields in the order the handler reads them: b12 a byte (-128 to 255; the handlers read it
 * signed, b-1, save where they take 0 to 255, b255), s12 a short (0 to 65535, read unsigned, as
 * widget ids past 32767 need; s-5 for a signed offset), i12 an int, "text" a string. For example {@code MessageRequest "Hello" "first line" "second line"} or
 * {@code NpcUpdate b0 s1 s3 i3222 i3218}.
 *
 * Start: {@code java -cp target/classes rs.net.GameServer [port] [password] [file] [code]}; the port
 * is the client's setting (Config.serverPort) when left out.
 */
public final class GameServer {
    private static final Pattern FIELD = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final int REFUSED = 3;

    private final ServerSocket listening;
    private final String password;
    /** The auth code a login must give, or null to ask for none. */
    private final String authCode;
    private final List<String> script = new ArrayList<>();
    private volatile Socket session;
    private volatile OutputStream out;
    /** What the client sent, one line each, as printed. */
    public final List<String> heard = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** Listens on 127.0.0.1 at {@code port} (0: any free port); {@code password} null takes any. */
    public GameServer(int port, String password) throws IOException {
        this(port, password, null);
    }

    /** The same, asking each login for {@code authCode} unless it is null. */
    public GameServer(int port, String password, String authCode) throws IOException {
        this.listening = new ServerSocket(port, 4, InetAddress.getByName("127.0.0.1"));
        this.password = password;
        this.authCode = authCode;
        Thread accept = new Thread(this::acceptAll, "game-server");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return listening.getLocalPort();
    }

    /** Lines sent to each session right after its login is accepted. */
    public void sendOnLogin(List<String> lines) {
        for (String line : lines) {
            if (!line.isBlank() && !line.startsWith("#")) script.add(line);
        }
    }

    public boolean hasSession() {
        return out != null;
    }

    private void acceptAll() {
        while (!listening.isClosed()) {
            try {
                Socket client = listening.accept();
                Thread serve = new Thread(() -> serve(client), "game-server-session");
                serve.setDaemon(true);
                serve.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers the login, then prints what the client sends until it goes. */
    private void serve(Socket client) {
        try (client) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            Session.Frame login = Session.readFrame(in);
            ReadBuffer fields = new ReadBuffer(login.payload());
            String name = fields.readString();
            String given = fields.readString();
            String code = fields.readString();
            String refusal = login.opcode() != Session.LOGIN ? "Not a login."
                    : name.trim().isEmpty() || given.isEmpty() ? "Enter a name and a password."
                    : password != null && !password.equals(given) ? "Invalid username or password."
                    : authCode != null && !code.isEmpty() && !authCode.equals(code) ? "Invalid authenticator code." : null;
            // A code is asked for only when nothing is refused, an auth code is set and none was
            // given. The connection then ends, so the client must log in again with the code.
            boolean ask = refusal == null && authCode != null && code.isEmpty();
            WriteBuffer reply = new WriteBuffer(64);
            reply.writeByte(ask ? Session.CODE_ASKED : refusal == null ? Session.ACCEPTED : REFUSED);
            reply.writeString(ask ? "Enter your authenticator code." : refusal == null ? "Welcome, " + name + "." : refusal);
            Session.writeFrame(client.getOutputStream(), Session.LOGIN, reply);
            print("login " + name + (ask ? ": auth code asked for" : refusal == null ? " accepted" : " refused: " + refusal));
            if (refusal != null || ask) return;
            Socket was = session;
            session = client;
            out = client.getOutputStream();
            // The old session is closed only after out points at the new one. The old thread's
            // read then fails, and since session is no longer its socket, it leaves out alone.
            if (was != null) was.close();
            for (String line : script) send(line);
            while (true) {
                print(describe(Session.readFrame(in)));
            }
        } catch (IOException e) {
            if (session == client) {
                out = null;
                print("session closed");
            }
        }
    }

    /**
     * A frame from the client, readably: a "::" command as typed, a menu action (opcode 185) as the
     * entry's opcode, identifier and params, anything else as its opcode and size.
     */
    static String describe(Session.Frame frame) {
        ReadBuffer fields = new ReadBuffer(frame.payload());
        if (frame.opcode() == Session.COMMAND) return "::" + fields.readString();
        if (frame.opcode() == app.loot.Client.MENU_ACTION && frame.payload().length == 14) {
            return "menu action " + fields.readShort() + ": id " + fields.readInt() + ", params " + fields.readInt()
                    + " " + fields.readInt();
        }
        return "packet " + frame.opcode() + ", " + frame.payload().length + " bytes";
    }

    private void print(String line) {
        heard.add(line);
        System.out.println("game server: client " + line);
    }

    /** Sends the packet a line describes to the current session. */
    public synchronized void send(String line) throws IOException {
        OutputStream to = out;
        if (to == null) throw new IOException("no session");
        Session.writeFrame(to, opcodeOf(line.trim().split("\\s+", 2)[0]), encode(line));
        System.out.println("game server: sent " + line);
    }

    /** The opcode a line starts with: a number, or the handler's simple name in the opcode table. */
    static int opcodeOf(String word) {
        if (word.matches("\\d+")) return Integer.parseInt(word);
        for (int i = 0; i < PacketTable.NAMES.length; i++) {
            // The first name that ends in "." plus the word wins, giving FIRST plus its index.
            if (PacketTable.NAMES[i].endsWith("." + word)) return PacketTable.FIRST + i;
        }
        throw new IllegalArgumentException("no handler named " + word);
    }

    /** The fields after the line's first word, each written as its handler reads it. */
    static WriteBuffer encode(String line) {
        WriteBuffer payload = new WriteBuffer(256 + line.length());
        Matcher field = FIELD.matcher(line.trim());
        // The first find consumes the opcode word, so the loop sees only fields. For example,
        // "NpcUpdate b0 s1" writes byte 0 and then short 1.
        field.find();
        while (field.find()) {
            String word = field.group(2);
            if (word == null) {
                payload.writeString(field.group(1));
            } else if (word.startsWith("b")) {
                payload.writeByte(Integer.parseInt(word.substring(1)));
            } else if (word.startsWith("s")) {
                payload.writeShort(Integer.parseInt(word.substring(1)));
            } else if (word.startsWith("i")) {
                payload.writeInt(Integer.parseInt(word.substring(1)));
            } else {
                throw new IllegalArgumentException("not a field: " + word);
            }
        }
        return payload;
    }

    public void close() throws IOException {
        listening.close();
        Socket open = session;
        if (open != null) open.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Config.serverPort;
        GameServer server = new GameServer(port, args.length > 1 ? args[1] : null, args.length > 3 ? args[3] : null);
        if (args.length > 2) server.sendOnLogin(Files.readAllLines(Paths.get(args[2])));
        System.out.println("game server: listening on 127.0.0.1:" + server.port()
                + "; one packet per line, e.g. " + Arrays.asList("MessageRequest \"Hi\" \"a\" \"b\""));
        BufferedReader lines = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = lines.readLine()) != null; ) {
            if (line.isBlank() || line.startsWith("#")) continue;
            try {
                server.send(line);
            } catch (IOException | RuntimeException e) {
                System.out.println("game server: not sent: " + e.getMessage());
            }
        }
    }
}
