/*
 * Reads and writes big-endian values and newline- or zero-terminated strings at a shared position,
 * and reads bits MSB-first at a separate bit cursor. Every read and write advances position. No
 * method checks limit, so running off the array throws ArrayIndexOutOfBoundsException. Bit reads
 * belong between beginBitAccess and endBitAccess, which convert between the two cursors.
 */
package rs.bzip2;

/**
 * A byte array with a read/write position: big-endian values, strings and bit access. ReadBuffer
 * and WriteBuffer build on it; the definition decoders read archive entries through it.
 */
public class BaseBuffer {

    protected byte[] buffer;
    public int position;
    protected int limit;
    protected int bitPosition;

    public BaseBuffer() {
    }

    public BaseBuffer(byte[] bytes) {
        buffer = bytes;
        limit = bytes.length;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getPosition() {
        return position;
    }

    public byte readByte() {
        return buffer[position++];
    }

    public byte readSignedByte() {
        return readByte();
    }

    public int readUnsignedByte() {
        return readByte() & 0xFF;
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) + readUnsignedByte();
    }

    public int readShort() {
        // The cast sign-extends: bytes FF FE read as 65534 unsigned and as -2 here.
        return (short) readUnsignedShort();
    }

    public int readMedium() {
        return (readUnsignedByte() << 16) + readUnsignedShort();
    }

    public int readInt() {
        // Combines two unsigned halves. A high half of 0x8000 or more wraps to a negative int.
        return (readUnsignedShort() << 16) + readUnsignedShort();
    }

    public float readFloat() {
        return Float.intBitsToFloat(readInt());
    }

    /**
     * Reads up to a newline (10), the terminator WriteBuffer.writeString writes.
     */
    public String readString() {
        return readUntil(10);
    }

    /**
     * Reads up to a zero byte.
     */
    public String readCString() {
        return readUntil(0);
    }

    private String readUntil(int terminator) {
        StringBuilder s = new StringBuilder();
        for (int b; (b = readUnsignedByte()) != terminator; ) {
            // Each byte 0..255 becomes the char with the same code, so the text is read as
            // Latin-1. A missing terminator reads past the end and throws.
            s.append((char) b);
        }
        return s.toString();
    }

    /**
     * An unsigned byte count followed by that many bytes.
     */
    public byte[] readBytes() {
        // The count is one unsigned byte, so at most 255 bytes follow.
        byte[] bytes = new byte[readUnsignedByte()];
        readBytesTo(bytes, 0, bytes.length);
        return bytes;
    }

    public void readBytesTo(byte[] dest, int off, int len) {
        for (int i = off; i < off + len; i++) {
            dest[i] = readByte();
        }
    }

    public void beginBitAccess() {
        bitPosition = position * 8;
    }

    public void endBitAccess() {
        // Rounds up to the next whole byte: bit 13 gives position 2.
        position = (bitPosition + 7) / 8;
    }

    /**
     * Reads {@code amount} bits, most significant first.
     */
    public int readBits(int amount) {
        int value = 0;
        for (int i = 0; i < amount; i++, bitPosition++) {
            // Stream bit i is bit 7 - (i % 8) of byte i / 8. Reading 3 bits from 1010 0000 gives
            // 5.
            value = (value << 1) | ((buffer[bitPosition >> 3] >> (7 - (bitPosition & 7))) & 1);
        }
        return value;
    }

    public void writeByte(int b) {
        buffer[position++] = (byte) b;
    }

    public void writeBytesRange(byte[] data, int offset, int len) {
        for (int i = offset; i < offset + len; i++) {
            writeByte(data[i]);
        }
    }

    /**
     * Writes each char as one byte, then a newline, so readString gives the text back.
     */
    public void writeString(String string) {
        for (int i = 0; i < string.length(); i++) {
            // writeByte keeps only the low 8 bits of each char.
            writeByte(string.charAt(i));
        }
        writeByte(10);
    }

    public void writeInt(int i) {
        writeByte(i >> 24);
        writeByte(i >> 16);
        writeByte(i >> 8);
        writeByte(i);
    }
}
