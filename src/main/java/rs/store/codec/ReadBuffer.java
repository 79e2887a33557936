/*
 * Reads values from the byte array and the position, limit and bitPosition fields inherited from
 * BaseBuffer: big-endian, little-endian and mixed-order integers, +128, negated and 128-minus byte
 * forms, variable-length smart values, zero-terminated strings and bit fields. The byte-based
 * reads go through readByte, which returns 0 once position reaches limit, so reading past the end
 * yields zeros instead of an exception; readSmartSigned, readBigSmart, readSmartUnsigned and
 * readMediumLE index the array directly. Bit fields are read between beginBitAccess and
 * endBitAccess, which convert between byte and bit positions. appendBytes and ensureCapacity grow
 * the array for data added after construction.
 */
package rs.store.codec;

import rs.bzip2.BaseBuffer;

public final class ReadBuffer extends BaseBuffer {

    /**
     * BIT_MASKS[n] has the low n bits set, for n from 0 to 32.
     */
    private static final int[] BIT_MASKS = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863, 134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};

    public ReadBuffer(int size) {
        // limit is not set here, so reads return zeros until setLimit or appendBytes raises it.
        buffer = new byte[size];
    }

    public ReadBuffer(byte[] bytes) {
        // Wraps the given array without copying; limit covers the whole array.
        buffer = bytes;
        limit = bytes.length;
    }

    public int readIntMixed1() {
        // Byte order from most to least significant is 3rd, 4th, 1st, 2nd, so bytes 01 02 03 04
        // give 0x03040102.
        return (readUnsignedByte() << 8) + readUnsignedByte() + (readUnsignedByte() << 24) + (readUnsignedByte() << 16);
    }

    public int readIntMixed2() {
        // Bytes 01 02 03 04 give 0x02010403: the 2nd byte is highest, then the 1st, 4th and 3rd.
        return (readUnsignedByte() << 16) + (readUnsignedByte() << 24) + readUnsignedByte() + (readUnsignedByte() << 8);
    }

    public int readIntLE() {
        return readUnsignedByte() + (readUnsignedByte() << 8) + (readUnsignedByte() << 16) + (readUnsignedByte() << 24);
    }

    public long readLong() {
        final long first = 0xFFFFFFFFL & (long) readInt();
        // Masking keeps the second int unsigned, so adding it cannot borrow from the high 32 bits.
        final long second = ((long) readInt() & 0xFFFFFFFFL);
        return (first << 32) + second;
    }

    @Override
    public String readCString() {
        String s = "";
        int b;
        // Stops at a zero byte, which is consumed, and also at the limit, where readByte returns
        // 0; negative bytes become chars U+FF80..U+FFFF.
        while ((b = readByte()) != 0) {
            s = s + (char) b;
        }
        return s;
    }

    public String readCStringSkip1() {
        // One leading byte is discarded before the string.
        readByte();
        String s = "";
        int b;
        while ((b = readByte()) != 0) {
            s = s + (char) b;
        }
        return s;
    }

    public int readSmartSigned() {
        // One byte gives -64..63, two bytes give 0x8000..0xFFFF minus 49152, which is
        // -16384..16383.
        return (buffer[position] & 0xFF) < 128 ? readUnsignedByte() - 64 : readUnsignedShort() - 49152;
    }

    public int readBigSmart() {
        // A first byte with the top bit clear starts a short, in which 32767 stands for -1.
        if (buffer[position] >= 0) {
            final int value = readUnsignedShort();
            return value == 32767 ? -1 : value;
        }
        // A first byte with the top bit set starts an int; masking off that bit gives
        // 0..2147483647.
        return readInt() & 0x7fffffff;
    }

    public int readSmartUnsigned() {
        // One byte gives 0..127; a first byte of 128 or more starts a two-byte value minus 32768,
        // giving 0..32767.
        return (buffer[position] & 0xff) >= 128 ? (readUnsignedShort() - 32768) : readUnsignedByte();
    }

    public int readMediumLE() {
        // Moves position past all three bytes first, then reads them relative to it as first << 16
        // | second << 8 | third, so 01 02 03 gives 0x010203; these reads do not check limit.
        return ((buffer[(position += 3) - 1] & 0xFF) + (((buffer[position - 3] & 0xFF) << 16) + ((buffer[position - 2] & 0xFF) << 8)));
    }

    @Override
    public int readBits(int amount) {
        // With bitPosition 5 and amount 6: byteOff 0 and bitOff 3, the loop takes the low 3 bits
        // of byte 0 shifted left by 3, then the last branch adds the top 3 bits of byte 1.
        int byteOff = this.bitPosition >> 3;
        int bitOff = 8 - (this.bitPosition & 7);
        this.bitPosition += amount;
        int hi = 0;
        for (; amount > bitOff; bitOff = 8) {
            int mask = BIT_MASKS[bitOff];
            hi += (buffer[byteOff] & mask) << amount - bitOff;
            amount -= bitOff;
            byteOff++;
        }
        return amount == bitOff ? hi + (buffer[byteOff] & BIT_MASKS[bitOff]) : hi + (BIT_MASKS[amount] & buffer[byteOff] >> bitOff - amount);
    }

    public void appendBytes(byte bytes[], int off, int len) {
        // Grows to hold len more bytes past the limit and copies them there.
        ensureCapacity(limit - position + len);
        // ensureCapacity checks limit + len against the array, so limit 10 and len 6 on a 16-byte
        // array grow it to 32.
        System.arraycopy(bytes, off, buffer, limit, len);
        limit += len;
    }

    public void readBytes(byte[] b) {
        readBytesRange(b, 0, b.length);
    }

    public void readBytesRange(byte[] b, int off, int len) {
        for (int k = off; k < len + off; k++) {
            b[k] = (byte) readByte();
        }
    }

    public void ensureCapacity(int count) {
        // Uses >=, so an array that would be exactly full also grows, to twice the needed size.
        if (position + count >= buffer.length) {
            final byte[] old = buffer;
            buffer = new byte[(count + position) * 2];
            System.arraycopy(old, 0, buffer, 0, old.length);
        }
    }

    @Override
    public void beginBitAccess() {
        this.bitPosition = position * 8;
    }

    public void skip(int count) {
        position += count;
    }

    @Override
    public void endBitAccess() {
        // Rounds up to a whole byte, so bitPosition 13 sets position 2.
        position = (bitPosition + 7) / 8;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int remaining() {
        // Never negative: a position past the limit reports 0.
        return position < limit ? limit - position : 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readUByte() {
        return readUnsignedByte();
    }

    public byte readByte() {
        // Returns 0 instead of failing once the limit is reached, so callers cannot tell a zero
        // byte from running out.
        return remaining() > 0 ? buffer[position++] : 0;
    }

    public int readLargeSmart() {
        int temp = readSmartUnsigned();
        int overflow = 0;
        // Each 32767 read adds 32767 and continues, so smarts 32767 then 5 give 32772.
        while (temp == 32767) {
            temp = readSmartUnsigned();
            overflow += 32767;
        }
        return overflow + temp;
    }

    @Override
    public int readUnsignedByte() {
        return readByte() & 0xFF;
    }

    public int readSignedByteShifted() {
        // The byte minus 128, narrowed back to a signed byte.
        return (byte) (readByte() - 128);
    }

    public int readNegatedByte() {
        return (byte) (-readByte());
    }

    public int readByteComplement() {
        return (byte) (128 - readByte());
    }

    public int readUnsignedByteShifted() {
        // Undoes a +128 encoding, so 0x85 gives 5.
        return (readUnsignedByte() - 128) & 0xFF;
    }

    public int readNegatedUnsignedByte() {
        return (-readUnsignedByte()) & 0xFF;
    }

    public int readComplementUnsignedByte() {
        return (128 - readUnsignedByte()) & 0xFF;
    }

    public int readShortLE() {
        int i = readUnsignedByte() + (readUnsignedByte() << 8);
        // Values above 32767 are folded to negatives, so 0xFF 0xFF gives -1.
        if (i > 32767) {
            i -= 65536;
        }
        return i;
    }

    public int readShortMixed1() {
        // High byte first, then a low byte stored as value + 128, so 01 85 gives 0x0105, which is
        // 261.
        int i = (readUnsignedByte() << 8) + ((readByte() - 128) & 0xFF);
        if (i > 32767) {
            i -= 65536;
        }
        return i;
    }

    public int readShortMixed2() {
        // Low byte first, stored as value + 128, then the high byte.
        int i = ((readByte() - 128) & 0xFF) + (readUnsignedByte() << 8);
        if (i > 32767) {
            i -= 65536;
        }
        return i;
    }

    public int readShortMixed3() {
        // Low byte first, stored as 128 minus the value, then the high byte.
        int i = (((128 - readByte()) & 0xFF)) + (readUnsignedByte() << 8);
        if (i > 32767) {
            i -= 65536;
        }
        return i;
    }

    @Override
    public int readShort() {
        int i = (readUnsignedByte() << 8) + (readUnsignedByte());
        if (i > 32767) {
            i -= 65536;
        }
        return i;
    }

    public int readUnsignedShortLE() {
        return readUnsignedByte() + (readUnsignedByte() << 8);
    }

    public int readUnsignedShort() {
        return (readUnsignedByte() << 8) + (readUnsignedByte());
    }

    public int readUnsignedShortMixed1() {
        return (readUnsignedByte() << 8) + ((readByte() - 128) & 0xFF);
    }

    public int readUnsignedShortMixed2() {
        return ((readByte() - 128) & 0xFF) + (readUnsignedByte() << 8);
    }

    @Override
    public int readInt() {
        return (readUnsignedByte() << 24) + (readUnsignedByte() << 16) + (readUnsignedByte() << 8) + (readUnsignedByte());
    }

    public int readMedium3() {
        return (readUnsignedByte() << 16) + (readUnsignedByte() << 8) + (readUnsignedByte());
    }
}
