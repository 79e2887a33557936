/*
 * Loads the varbit table as fixed-size records (u16 varp, u8 low bit, u8 high bit) read in order,
 * so a varbit's id is its index in cache.
 */
package rs.drops;

import rs.bzip2.BaseBuffer;
import rs.bzip2.FileStore;

/**
 * Variable bits: a range of bits (lowBit to highBit) of one config value (varp). Read from
 * varbit.dat of the config archive: the entry count (u16), then per entry the varp id (u16), the
 * low bit and the high bit (u8 each).
 */
public final class VarBit {

    /**
     * Empty until init runs; init replaces the whole array.
     */
    public static VarBit[] cache = new VarBit[0];

    public int configId;
    public int lowBit;
    public int highBit;

    public static void init(FileStore archive) {
        final BaseBuffer buf = new BaseBuffer(archive.getFile("varbit.dat"));
        cache = new VarBit[buf.readUnsignedShort()];
        for (int i = 0; i < cache.length; i++) {
            cache[i] = new VarBit();
            cache[i].configId = buf.readUnsignedShort();
            cache[i].lowBit = buf.readUnsignedByte();
            cache[i].highBit = buf.readUnsignedByte();
        }
    }
}
