/*
 * Static helpers that read 24-bit integers, one- or two-byte "smart" values and newline-terminated
 * strings from a ByteBuffer, and write 24-bit integers to it; each call advances the buffer's
 * position.
 */
package rs.store.codec;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {

    private ByteBufferUtil() {}

    public static int readMediumAlt(ByteBuffer b) {
        // A short followed by one byte; with the default big-endian order it gives the same value
        // as readMedium.
        return ((b.getShort() & 0xFFFF) << 8) | (b.get() & 0xFF);
    }

    public static void writeMedium(ByteBuffer b, int i) {
        b.put((byte) (i >> 16)).put((byte) (i >> 8)).put((byte) i);
    }

    public static int readUnsignedShort(ByteBuffer b) {
        return b.getShort() & 0xFFFF;
    }

    public static int readMedium(ByteBuffer b) {
        return ((b.get() & 0xFF) << 16) | ((b.get() & 0xFF) << 8) | (b.get() & 0xFF);
    }

    public static int readSmart(ByteBuffer b) {
        // Peeks the first byte without moving; below 128 one byte is read (0..127), otherwise two
        // bytes minus 32768, so bytes 0x80 0x05 give 5.
        final int p = b.get(b.position()) & 0xFF;
        return p < 128
                ? b.get() & 0xFF
                : (b.getShort() & 0xFFFF) - 32768;
    }

    public static String readString(ByteBuffer b) {
        final StringBuilder bl = new StringBuilder();
        // Stops at byte 10 or at the end; the 10 is consumed but not added, and each byte is cast
        // straight to char, so bytes above 127 become chars U+FF80..U+FFFF.
        while (b.hasRemaining()) {
            final byte n = b.get();
            if (n == 10) {
                break;
            }
            bl.append((char) n);
        }
        return bl.toString();
    }
}
