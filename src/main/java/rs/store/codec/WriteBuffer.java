/*
 * Builds byte arrays by writing at position and growing the array as needed, with encodings that
 * mirror ReadBuffer's: mixed-order integers, +128, negated and 128-minus bytes, smarts,
 * newline-terminated strings and bit fields. Bit fields are written between beginBitAccess and
 * endBitAccess, which convert between byte and bit positions. Length prefixes are written as
 * placeholders by writeByteAndMarker or writeShortAndMarker, which record lengthMarkerPos, and are
 * patched later by writeLengthByte or writeLength2 once the payload is written. encryptRsa
 * replaces the written bytes with their RSA transform. growIfNeeded, used by most writes, enlarges
 * the array to the needed index plus 16.
 */
package rs.store.codec;

import java.math.BigInteger;

import rs.bzip2.BaseBuffer;

public final class WriteBuffer extends BaseBuffer {

    /**
     * BIT_MASKS[i] has the low i bits set, for i from 0 to 31.
     */
    private static final int[] BIT_MASKS = new int[32];

    static {
        for (int i = 0; i < 32; i++) {
            BIT_MASKS[i] = (1 << i) - 1;
        }
    }

    /**
     * Start of the length placeholder recorded by the two marker methods and read by the two
     * length methods.
     */
    private int lengthMarkerPos = 0;

    public WriteBuffer() {
        setBuffer(new byte[16]);
    }

    public WriteBuffer(int size) {
        setBuffer(new byte[size]);
    }

    public WriteBuffer(byte[] bytes) {
        setBuffer(bytes);
        // position and limit start at the end, so new writes follow the existing content.
        position = bytes.length;
        limit = bytes.length;
    }

    public WriteBuffer(int[] ints) {
        setBuffer(new byte[ints.length]);
        // Each int is narrowed to its low byte; the array is sized to the count, so it never grows
        // here.
        for (int i = 0; i < ints.length; i++) {
            writeByte(ints[i]);
        }
    }

    /**
     * Doubles the buffer, or grows it further when len needs more room, so len bytes plus one more fit.
     */
    private void expand(int len) {
        if (position + len >= buffer.length) {
            byte[] old = buffer;
            buffer = new byte[Math.max(old.length * 2, position + len + 1)];
            System.arraycopy(old, 0, buffer, 0, old.length);
        }
    }

    public int bitsRemaining(int bytes) {
        // Bits left between bitPosition and a total of bytes * 8, so 4 bytes with bitPosition 20
        // leaves 12.
        return ((bytes * 8) - bitPosition);
    }

    @Override
    public void writeByte(final int b) {
        writeByteAt(b, position++);
    }

    public void writeByteAt(final int b, final int i) {
        // Grows first, so index i is valid even past the current array end.
        growIfNeeded(i);
        getBuffer()[i] = (byte) b;
    }

    public void writeLong(final long l) {
        // Big-endian: the most significant byte is written first.
        writeByte((int) (l >> 56));
        writeByte((int) (l >> 48));
        writeByte((int) (l >> 40));

        writeByte((int) (l >> 32));

        writeByte((int) (l >> 24));
        writeByte((int) (l >> 16));

        writeByte((int) (l >> 8));
        writeByte((int) (l));
    }

    /**
     * Copies string.length() bytes of the platform encoding, which is correct only when each char
     * encodes to one byte; expand also leaves room for the terminating newline.
     */
    public void writeStringLn(String string) {
        expand(string.length());
        // For "ab" this writes 0x61 0x62 0x0A and advances position by 3.
        System.arraycopy(string.getBytes(), 0, buffer, position, string.length());
        position += string.length();
        buffer[position++] = 10;
    }

    public final void encryptRsa(final BigInteger exponent, final BigInteger modulus) {
        // Copies the bytes written so far through readBytesTo, reads them as a signed big-endian
        // BigInteger, so a first byte of 0x80 or more makes it negative, and overwrites the buffer
        // from 0 with the result; position ends at the result's length.
        final int length = position;
        this.position = 0;
        final byte[] dat = new byte[length];
        readBytesTo(dat, 0, length);
        final byte[] out = new BigInteger(dat).modPow(exponent, modulus).toByteArray();
        this.position = 0;
        writeBytesRange(out, 0, out.length);
    }

    public void writeBytes(final byte[] t) {
        final int amt = t.length;
        // When the end would pass the array, it grows to the end plus 16 bytes.
        growIfNeeded(getPosition() + amt);
        System.arraycopy(t, 0, getBuffer(), getPosition(), amt);
        setPosition(getPosition() + amt);
    }

    @Override
    public void writeBytesRange(final byte[] data, final int offset, final int len) {
        growIfNeeded(getPosition() + len);
        System.arraycopy(data, offset, getBuffer(), getPosition(), len);
        setPosition(getPosition() + len);
    }

    public void growIfNeeded(final int i) {
        // Grows only when i is past the last index; a 16-byte array asked for index 16 becomes 32
        // bytes.
        if (i >= getBuffer().length) {
            final byte[] old = getBuffer();
            setBuffer(new byte[i + 16]);
            System.arraycopy(old, 0, getBuffer(), 0, old.length);
        }
    }

    /**
     * Writes the low {@code amount} bits of {@code value}; each byte's target bits are cleared
     * before OR-ing, so earlier bits are kept.
     */
    public void writeBits(int amount, int value) {
        // With bitPosition 5, amount 6 and value 0b101101, the loop clears the low 3 bits of byte
        // 0 and writes 0b101 there, then the last branch writes 0b101 into the top 3 bits of byte
        // 1.
        int bytePos = this.bitPosition >> 3;
        int bitOffset = 8 - (this.bitPosition & 7);
        this.bitPosition += amount;
        for (; amount > bitOffset; bitOffset = 8) {
            // Each byte is grown into before it is read, so bit writes may run past the current
            // array end.
            growIfNeeded(bytePos);
            byte old1 = getBuffer()[bytePos];
            getBuffer()[bytePos] = (byte) (old1 & ~BIT_MASKS[bitOffset]);
            byte old2 = getBuffer()[bytePos];
            amount -= bitOffset;
            getBuffer()[bytePos++] = (byte) (old2 | (value >> amount) & BIT_MASKS[bitOffset]);
        }

        // The remaining bits exactly fill the rest of the byte, so the whole masked width is
        // replaced.
        if (amount == bitOffset) {
            growIfNeeded(bytePos);
            byte old1 = getBuffer()[bytePos];
            getBuffer()[bytePos] = (byte) (old1 & ~BIT_MASKS[bitOffset]);
            byte old2 = getBuffer()[bytePos];
            getBuffer()[bytePos++] = (byte) (old2 | value & BIT_MASKS[bitOffset]);
        } else {
            growIfNeeded(bytePos);
            byte old1 = getBuffer()[bytePos];
            getBuffer()[bytePos] = (byte) (old1 & ~(BIT_MASKS[amount] << bitOffset - amount));
            byte old2 = getBuffer()[bytePos];
            getBuffer()[bytePos] = (byte) (old2 | (value & BIT_MASKS[amount]) << bitOffset - amount);
        }
    }

    @Override
    public void writeString(String string) {
        // Ends with byte 10, the terminator that ByteBufferUtil.readString stops at.
        expand(string.length());
        System.arraycopy(string.getBytes(), 0, buffer, position, string.length());
        position += string.length();
        buffer[position++] = 10;
    }

    public void setBuffer(byte[] buffer) {
        this.buffer = buffer;
    }

    public void writeBytesAdd128(final byte[] data, int off, final int end) {
        for (; off < end; off++) {
            // Each byte is stored as its value + 128, narrowed to 8 bits.
            writeByte((byte) (data[off] + 128));
        }
    }

    @Override
    public void beginBitAccess() {
        this.bitPosition = getPosition() * 8;
    }

    public void writeStringPrefixed0(String s) {
        // A zero byte comes before the newline-terminated string.
        writeByte(0);
        writeString(s);
    }

    public void skip(int size) {
        setPosition(getPosition() + size);
    }

    public void writeBytesSubtract128(final byte[] data, int off, final int end) {
        for (; off < end; off++) {
            writeByte((byte)(data[off] - 128));
        }
    }

    @Override
    public void endBitAccess() {
        // Rounds up to a whole byte, so a partly filled last byte is kept.
        setPosition((bitPosition + 7) / 8);
    }

    public void writeNullSurroundedString(String string) {
        writeByte(0);
        writeString(string);
        writeByte(0);
    }

    public void setPosition(final int pos) {
        this.position = pos;
    }

    public void writeBytesReversed(final byte[] data, int off, final int len) {
        // Writes data[len - 1] down to data[0].
        for (int i = len - 1; i >= 0; i--) {
            writeByte(data[i]);
        }
    }

    public void writeLengthByte() {
        // Counts the bytes written after the one-byte marker; a marker at 5 with position 12 gives
        // 12 - 7 + 1 = 6, covering bytes 6 to 11.
        int diff = getPosition() - (lengthMarkerPos + 2) + 1;
        writeByteAt(diff, lengthMarkerPos);
    }

    public void writeBytesReversedAdd128(final byte[] data, final int off, final int len) {
        for (int i = len - 1; i >= 0; i--) {
            writeByte((byte)(data[i] + 128));
        }
    }

    public void writeLength2() {
        // Counts the bytes written after the two placeholder bytes and stores the count high byte
        // first; a marker at 3 with position 10 writes 00 05, leaving lengthMarkerPos at 4.
        int diff = getPosition() - (lengthMarkerPos + 2);
        writeByteAt(diff >> 8, lengthMarkerPos++);
        writeByteAt(diff, lengthMarkerPos);
    }

    public void writeNegatedByteAt(final int b) {
        // Writes the negated value at position and advances position.
        writeByteAt(-b, position++);
    }

    public void writeByteAdd128(int b) {
        writeByte((byte)(b + 128));
    }

    public void writeNegatedByte(int b) {
        writeByte((byte) (-b));
    }

    public void writeMedium(int i) {
        writeByte(i >> 16);
        writeByte(i >> 8);
        writeByte(i);
    }

    public void writeByteComplement(int b) {
        writeByte((byte)(128 - b));
    }

    public void writeShortA128(int s) {
        // Low byte + 128 first, then the high byte, the layout readShortMixed2 reads.
        writeByte((byte)(s + 128));
        writeByte((byte)(s >> 8));
    }

    public void writeShortB128(int s) {
        // High byte first, then low byte + 128, the layout readShortMixed1 reads.
        writeByte(s >> 8);
        writeByte((byte)(s + 128));
    }

    public void writeSmart(int i) {
        // Values below 32767 become a two-byte short and negatives become 32767, which
        // readBigSmart turns back into -1; larger values are written as i - Integer.MIN_VALUE,
        // which sets the top bit, so 40000 becomes 0x80009C40.
        if (i < Short.MAX_VALUE || i < 0) {
            if (i < 0) {
                i = Short.MAX_VALUE;
            }

            writeShort(i);
        } else {
            writeInt(i - Integer.MIN_VALUE);
        }
    }

    public void writeSmallSigned(int i) {
        // -64..63 take one byte and -16384..16383 two; the two forms match readSmartSigned.
        if (i >= -64 && i < 64) {
            writeByte(i + 64);
        } else {
            writeShort(i + 49152);
        }
    }

    public void writeSmartUnsigned(int i) {
        // Values of 128 and up are stored as i + 32768 in two bytes, so 300 becomes 0x812C,
        // matching readSmartUnsigned.
        if (i >= 128) {
            writeShort(i + 32768);
        } else {
            writeByte(i);
        }
    }

    public void writeShort(int s) {
        writeByte(s >> 8);
        writeByte(s);
    }

    public void writeShortLE(int s) {
        // Low byte first.
        writeByte(s);
        writeByte(s >> 8);
    }

    public void writeMedium2(int i) {
        writeByte(i >> 16);
        writeByte(i >> 8);
        writeByte(i);
    }

    @Override
    public void writeInt(int i) {
        writeByte(i >> 24);
        writeByte(i >> 16);
        writeByte(i >> 8);
        writeByte(i);
    }

    public void writeIntMixed1(int i) {
        // Byte order 2, 1, 4, 3 (1 being the highest), the layout readIntMixed1 reads.
        writeByte(i >> 8);
        writeByte(i);
        writeByte(i >> 24);
        writeByte(i >> 16);
    }

    public void writeIntMixed2(int i) {
        // Byte order 2, 1, 4, 3 with 1 the lowest, the layout readIntMixed2 reads.
        writeByte(i >> 16);
        writeByte(i >> 24);
        writeByte(i);
        writeByte(i >> 8);
    }

    public void writeIntLE(int i) {
        writeByte(i);
        writeByte(i >> 8);
        writeByte(i >> 16);
        writeByte(i >> 24);
    }

    public void writeSmartLarge(int v) {
        // Matches writeSmartUnsigned below 32768; for 32768 and up it writes nothing and only
        // prints a line.
        if (v < 128) {
            writeByte(v);
        } else if (v < 32768) {
            writeShort(32768 + v);
        } else {
            System.out.println("Error psmarts out of range:");
        }
    }

    public void writeByteUnchecked(final int b) {
        writeByte(b);
    }

    public void writeByteAndMarker(int b) {
        // Writes b, then a zero placeholder whose index becomes lengthMarkerPos for
        // writeLengthByte.
        writeByteUnchecked(b);
        writeByte(0);
        lengthMarkerPos = getPosition() - 1;
    }

    public void writeShortAndMarker(int s) {
        // Writes the low byte of s, then a two-byte placeholder whose first index becomes
        // lengthMarkerPos for writeLength2.
        writeByteUnchecked(s);
        writeShort(0);
        lengthMarkerPos = getPosition() - 2;
    }
}
