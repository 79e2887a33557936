package rs.net.packet.action;

import rs.store.codec.ReadBuffer;

/**
 * The one base of the server's packet and script handlers: the opcode table hands each handler its
 * packet's payload and execute() reads the fields from it in order.
 */
public abstract class Action {

    private ReadBuffer payload;

    public abstract void execute();

    public final void handle(ReadBuffer payload) {
        this.payload = payload;
        execute();
    }

    protected int readByte() {
        return payload.readUnsignedByte();
    }

    protected int readShort() {
        return payload.readShort();
    }

    protected int readInt() {
        return payload.readInt();
    }

    protected String readString() {
        return payload.readString();
    }
}
