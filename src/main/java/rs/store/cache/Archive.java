/*
 * Turns a raw cache record into an archive by copying its bytes.
 */
package rs.store.cache;

import java.nio.ByteBuffer;

import rs.bzip2.FileStore;

/**
 * A named-entry archive read from a record of the disk cache.
 */
public class Archive extends FileStore {

    private Archive(byte[] bytes) {
        super(bytes);
    }

    /**
     * Null for an absent record.
     */
    public static Archive of(ByteBuffer record) {
        if (record == null) {
            return null;
        }
        // Copies from the buffer's position to its limit and leaves the buffer fully read.
        final byte[] bytes = new byte[record.remaining()];
        record.get(bytes);
        return new Archive(bytes);
    }
}
