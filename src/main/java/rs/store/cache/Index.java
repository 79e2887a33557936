/*
 * Reads and appends files in one index, keeping the idx and data channels in step. Methods are
 * synchronized so a read doesn't see a half-written chain.
 */
package rs.store.cache;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import rs.store.codec.ByteBufferUtil;

/**
 * One numbered idx file over the shared data file. The idx file holds six bytes a file: its size
 * and first sector (24 bits each). The data file is a chain of 520-byte sectors, each an 8-byte
 * header (file id, chunk number, next sector, index id) and 512 bytes of data. Sector 0 is never
 * used, so a first sector of 0 means the file is absent. Writes always append new sectors;
 * FileStore.rebuild compacts the data file.
 */
public class Index {

    /**
     * A data sector holds 520 - 8 = 512 bytes of data.
     */
    private static final int ENTRY = 6, SECTOR = 520, HEADER = 8, DATA = SECTOR - HEADER;

    private final int id;
    private final FileChannel data;
    private final FileChannel idx;

    public Index(int id, FileChannel data, FileChannel idx) {
        this.id = id;
        this.data = data;
        this.idx = idx;
    }

    /**
     * Returns the file's bytes, or null when it is absent or its sector chain does not belong to
     * this file (wrong file id, chunk or index id, or a chain that ends early).
     */
    public synchronized ByteBuffer read(int file) {
        try {
            // Computed in long so a large file number can't overflow. File 10 needs 66 idx bytes;
            // a shorter idx means the file is absent.
            if ((long) (file + 1) * ENTRY > idx.size()) {
                return null;
            }
            final ByteBuffer entry = ByteBuffer.allocate(ENTRY);
            // Reads at an absolute position, so the channel's own position doesn't matter.
            idx.read(entry, (long) file * ENTRY);
            entry.flip();
            final int size = ByteBufferUtil.readMedium(entry);
            int sector = ByteBufferUtil.readMedium(entry);
            if (sector <= 0) {
                return null;
            }
            final ByteBuffer out = ByteBuffer.allocate(size);
            final ByteBuffer block = ByteBuffer.allocate(SECTOR);
            // Each pass fills one sector's data and stops when out is full; chunk must count 0, 1,
            // 2 in chain order.
            for (int chunk = 0; out.hasRemaining(); chunk++) {
                // A next pointer of 0 before out is full means the chain ended early.
                if (sector <= 0) {
                    return null;
                }
                block.clear();
                data.read(block, (long) sector * SECTOR);
                block.flip();
                // The last sector may be short, so only the header plus what is still needed must
                // be present. For a 600-byte file the first sector needs 520 bytes and the second
                // needs 8 + 88 = 96.
                if (block.remaining() < HEADER + Math.min(DATA, out.remaining())) {
                    return null;
                }
                final int fileId = ByteBufferUtil.readUnsignedShort(block);
                final int blockChunk = ByteBufferUtil.readUnsignedShort(block);
                final int next = ByteBufferUtil.readMedium(block);
                final int indexId = block.get() & 0xFF;
                // Ids and chunks are stored in 16 bits, so file 65537 is checked as 1.
                if (fileId != (file & 0xFFFF) || blockChunk != (chunk & 0xFFFF) || indexId != id) {
                    return null;
                }
                // The limit stops the copy at the file's end; the rest of the last sector is
                // ignored.
                block.limit(block.position() + Math.min(DATA, out.remaining()));
                out.put(block);
                sector = next;
            }
            out.flip();
            return out;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the file into new sectors at the end of the data file and points its idx entry at
     * them; empty data leaves the entry absent.
     */
    public synchronized void write(int file, byte[] bytes) {
        try {
            // The first sector is the data length divided by 520, rounded up, with a minimum of 1
            // so sector 0 stays unused. A length of 1000 or 1040 gives 2. Empty data gives 0,
            // which marks the file absent.
            int sector = bytes.length == 0 ? 0 : (int) Math.max(1, (data.size() + SECTOR - 1) / SECTOR);
            final ByteBuffer entry = ByteBuffer.allocate(ENTRY);
            ByteBufferUtil.writeMedium(entry, bytes.length);
            ByteBufferUtil.writeMedium(entry, sector);
            entry.flip();
            // The idx entry is written before the sectors, and writing past the end grows the idx.
            idx.write(entry, (long) file * ENTRY);
            final ByteBuffer block = ByteBuffer.allocate(SECTOR);
            // Sectors are consecutive, so each sector's next pointer is simply the following
            // sector.
            for (int off = 0, chunk = 0; off < bytes.length; off += DATA, chunk++, sector++) {
                final int len = Math.min(DATA, bytes.length - off);
                block.clear();
                block.putShort((short) file).putShort((short) chunk);
                // The last chunk points to 0. 600 bytes go into sector s (512 bytes, next s+1) and
                // sector s+1 (88 bytes, next 0).
                ByteBufferUtil.writeMedium(block, off + len < bytes.length ? sector + 1 : 0);
                // flip writes only the header plus len bytes, so the final sector can be shorter
                // than 520.
                block.put((byte) id).put(bytes, off, len).flip();
                data.write(block, (long) sector * SECTOR);
            }
        } catch (IOException e) {
            throw new IllegalStateException("writing file " + file + " of index " + id, e);
        }
    }

    /**
     * Counts every slot in the idx, including absent files.
     */
    public synchronized int count() {
        try {
            return (int) (idx.size() / ENTRY);
        } catch (IOException e) {
            return 0;
        }
    }

    public void close() {
        try {
            data.close();
            idx.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
