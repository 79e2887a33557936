/*
 * Serves as the base class for packet handlers. handle stores the payload and calls execute, whose
 * read helpers then read fields in order from the same buffer.
 */
package rs.net.packet.action;

import rs.store.codec.ReadBuffer;

/**
 * The one base of the server's packet and script handlers: the opcode table hands each handler its
 * packet's payload and execute() reads the fields from it in order.
 */
public abstract class Action {

    /**
     * Set only by handle, so the read helpers must not be used before handle runs.
     */
    private ReadBuffer payload;

    public abstract void execute();

    public final void handle(ReadBuffer payload) {
        // The payload is stored before execute, since every read helper depends on it.
        this.payload = payload;
        execute();
    }

    /** A signed byte, -128 to 127 (the handlers test -1 and below 0); 0xFF masks it to 0-255. */
    protected int readByte() {
        return payload.readByte();
    }

    /** An unsigned short, 0 to 65535 (widget ids run past 32767); a cast to short signs it. */
    protected int readShort() {
        return payload.readUnsignedShort();
    }

    protected int readInt() {
        return payload.readInt();
    }

    protected String readString() {
        return payload.readString();
    }

    /** The bytes of the payload not read yet. */
    protected int remaining() {
        return payload.remaining();
    }
}
