/*
 * Parses the archive header once in the constructor into parallel arrays of name hash, sizes and
 * data offset. It then serves entries by name hash on demand, copying stored entries as they are
 * and bzip2-decompressing the rest. The archive array is kept as given.
 */
package rs.bzip2;

import rs.store.codec.HashUtil;

/**
 * An archive of named entries, as read from one record of the disk cache. Layout (big-endian): an
 * entry count (16 bits), then per entry its name hash (HashUtil.hash, 32 bits), uncompressed size
 * and stored size (24 bits each), then the entries' stored bytes in the same order. An entry whose
 * two sizes differ is stored as a headerless bzip2 block (Compression.compressBzip2).
 */
public class FileStore {

    private final byte[] data;
    private final int[] nameHashes;
    private final int[] sizes;
    private final int[] storedSizes;
    private final int[] offsets;

    public FileStore(byte[] archive) {
        data = archive;
        final BaseBuffer header = new BaseBuffer(archive);
        final int count = header.readUnsignedShort();
        nameHashes = new int[count];
        sizes = new int[count];
        storedSizes = new int[count];
        offsets = new int[count];
        // Entry data starts after the 2-byte count and 10 header bytes per entry (4 for the hash,
        // 3 and 3 for the sizes). With 3 entries it starts at 32, and each later offset adds the
        // previous entry's stored size.
        int offset = 2 + count * 10;
        for (int i = 0; i < count; i++) {
            nameHashes[i] = header.readInt();
            sizes[i] = header.readMedium();
            storedSizes[i] = header.readMedium();
            offsets[i] = offset;
            offset += storedSizes[i];
        }
    }

    /**
     * Returns the entry's uncompressed bytes, or null when the archive holds no entry of that name.
     */
    public byte[] getFile(String name) {
        final int hash = HashUtil.hash(name);
        for (int i = 0; i < nameHashes.length; i++) {
            // A linear scan that returns the first entry whose hash matches. Each call makes a
            // fresh output array.
            if (nameHashes[i] != hash) {
                continue;
            }
            final byte[] out = new byte[sizes[i]];
            if (sizes[i] != storedSizes[i]) {
                BZip2Decompressor.decompress(out, sizes[i], data, storedSizes[i], offsets[i]);
            } else {
                System.arraycopy(data, offsets[i], out, 0, sizes[i]);
            }
            return out;
        }
        return null;
    }
}
