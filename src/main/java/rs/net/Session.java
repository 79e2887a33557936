/*
 * Carries the framed protocol over one TCP socket. login connects, sends the LOGIN frame, waits up
 * to five seconds for one answer frame, and turns a refusal into an exception. On success it
 * starts a daemon reader that queues every incoming frame. The game thread then drains the queue
 * through dispatchReceived, so packet handlers run on the caller's thread and not on the reader's.
 * Sends are synchronized so frames from different threads never interleave.
 */
package rs.net;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import rs.net.packet.PacketTable;
import rs.store.codec.ReadBuffer;
import rs.store.codec.WriteBuffer;

/**
 * The connection to the game server. Both ways it carries frames: an opcode (one byte), the
 * payload's size (two bytes) and the payload, its fields written as WriteBuffer writes them and
 * read back as ReadBuffer reads them. The client's first frame is the login (name, password and
 * the auth code, empty when none was asked for); the server answers with one frame, a status byte
 * and a message, then sends the packets that the opcode table dispatches.
 */
public final class Session {
    /** The client's frames: the login, and a "::" command. */
    public static final int LOGIN = 16, COMMAND = 103;
    /** The login answer's status byte when the server lets the player in, and when it asks for the auth code. */
    public static final int ACCEPTED = 2, CODE_ASKED = 4;
    /** How long the connect and the login's answer may take. */
    private static final int CONNECT_MS = 5000;

    /** The session the client is logged in with, or null. */
    public static volatile Session current;

    /** A login the server refused, with its answer. */
    public static class Refused extends IOException {
        public Refused(String answer) {
            super(answer);
        }
    }

    /** A login the server answered by asking for the auth code, with its answer. */
    public static final class CodeAsked extends Refused {
        public CodeAsked(String answer) {
            super(answer);
        }
    }

    /** One frame: its opcode and payload. */
    public record Frame(int opcode, byte[] payload) {
    }

    private final Socket socket;
    private final DataInputStream in;
    private final OutputStream out;
    private final Queue<Frame> received = new ConcurrentLinkedQueue<>();
    private volatile boolean closed;
    /** The server's answer to the login. */
    public final String greeting;

    private Session(Socket socket, String greeting) throws IOException {
        this.socket = socket;
        this.in = new DataInputStream(socket.getInputStream());
        this.out = socket.getOutputStream();
        this.greeting = greeting;
    }

    /** Logs in without an auth code. */
    public static Session login(String host, int port, String name, String password) throws IOException {
        return login(host, port, name, password, "");
    }

    /**
     * Connects to the server and logs in. Throws Refused with the server's answer when it refuses
     * (CodeAsked when it asks for the auth code), and an IOException when it can't be reached.
     */
    public static Session login(String host, int port, String name, String password, String code) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_MS);
            // Sizes the buffer from the string lengths plus 64 spare bytes for the strings' own
            // encoding.
            WriteBuffer login = new WriteBuffer(64 + name.length() + password.length() + code.length());
            login.writeString(name);
            login.writeString(password);
            login.writeString(code);
            writeFrame(socket.getOutputStream(), LOGIN, login);
            // The timeout is set only for the answer, so a silent server raises
            // SocketTimeoutException after five seconds instead of hanging.
            socket.setSoTimeout(CONNECT_MS);
            Frame answer = readFrame(new DataInputStream(socket.getInputStream()));
            // Resets to no timeout, so the reader thread can block on a quiet connection without
            // failing.
            socket.setSoTimeout(0);
            ReadBuffer reply = new ReadBuffer(answer.payload());
            int status = reply.readUnsignedByte();
            String message = reply.readString();
            // Tested before the general refusal, because a CODE_ASKED status would also fail the
            // ACCEPTED check.
            if (answer.opcode() == LOGIN && status == CODE_ASKED) {
                throw new CodeAsked(message);
            }
            // A first answer under any other opcode counts as a refusal, whatever its status.
            if (answer.opcode() != LOGIN || status != ACCEPTED) {
                throw new Refused(message);
            }
            // The answer's message is kept as the greeting.
            Session session = new Session(socket, message);
            // Frames are read on a separate daemon thread, so waiting on the socket never blocks
            // the game loop and never keeps the JVM alive.
            Thread reader = new Thread(session::readAll, "session-reader");
            reader.setDaemon(true);
            reader.start();
            return session;
        } catch (IOException | RuntimeException e) {
            socket.close();
            throw e;
        }
    }

    /** Reads frames into the queue until the server closes the connection. */
    private void readAll() {
        try {
            while (true) {
                // Runs until the socket fails or closes; the loop has no other way out.
                received.add(readFrame(in));
            }
        } catch (IOException e) {
            // Any read failure, EOF or a socket closed by close(), ends the session; frames
            // already queued stay for dispatch.
            closed = true;
        }
    }

    /** Hands each frame received so far to its handler in the opcode table. */
    public void dispatchReceived() {
        // Drains only what has arrived; frames that land during the loop are taken too, because
        // poll reads the live queue.
        for (Frame frame; (frame = received.poll()) != null; ) {
            PacketTable.dispatch(frame.opcode(), frame.payload());
        }
    }

    /** Whether the server has closed the connection (and every frame has been dispatched). */
    public boolean isClosed() {
        // Stays false while frames remain queued, so a caller polling isClosed still gets to
        // dispatch the last packets.
        return closed && received.isEmpty();
    }

    /** Sends a "::" command, without its "::". */
    public void sendCommand(String command) throws IOException {
        WriteBuffer payload = new WriteBuffer(16 + command.length());
        payload.writeString(command);
        send(COMMAND, payload);
    }

    /**
     * Synchronized, so the three header bytes and payload of one frame are never mixed with
     * another thread's frame.
     */
    public synchronized void send(int opcode, WriteBuffer payload) throws IOException {
        writeFrame(out, opcode, payload);
    }

    public void close() {
        // Marked closed first; closing the socket then ends the reader with an IOException.
        closed = true;
        try {
            socket.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    /** Writes one frame: opcode, size, then the payload written so far. */
    public static void writeFrame(OutputStream out, int opcode, WriteBuffer payload) throws IOException {
        int size = payload.getPosition();
        // Size is sent big-endian in two bytes; for example 300 bytes goes out as 0x01, 0x2C.
        out.write(new byte[] {(byte) opcode, (byte) (size >> 8), (byte) size});
        out.write(payload.getBuffer(), 0, size);
        out.flush();
    }

    /** Reads one frame; EOFException when the other side has closed. */
    public static Frame readFrame(DataInputStream in) throws IOException {
        // read() returns -1 only at end of stream, which becomes EOFException.
        int opcode = in.read();
        if (opcode < 0) {
            throw new EOFException();
        }
        // The two size bytes are read unsigned, so a payload holds 0 to 65535 bytes, and readFully
        // waits for all of them.
        byte[] payload = new byte[in.readUnsignedShort()];
        in.readFully(payload);
        return new Frame(opcode, payload);
    }
}
