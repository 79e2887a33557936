/*
 * Manages a directory holding one shared data file, "main_file_cache.dat", and up to 255 numbered
 * index files, keeping one Index per index file that exists in a fixed array of slots. Call
 * setDirectory and then open before any read; open fills only the slots whose index file exists,
 * and it needs the data file to be present. readFile, readRecord and readMetaRecord look up a slot
 * and pass the entry id to Index.read. rebuild reads every entry into memory, deletes and
 * recreates the files, reopens them, and writes the entries back. reset closes every Index, clears
 * the slots and marks the store closed.
 */
package rs.store.cache;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FileStore implements Closeable {

    private Path directory;
    /**
     * Slot i holds the Index for "main_file_cache.idx" + i, or null; the length 255 bounds every
     * index number the class accepts.
     */
    private final Index[] indexFiles = new Index[255];

    /**
     * Set only by a successful open and cleared by reset; rebuild does nothing while it is false.
     */
    private boolean open;

    public ByteBuffer readFile(int index, int file) {
        final Index idx = getIndex(index);
        return idx == null ? null : idx.read(file);
    }

    public void setDirectory(Path dir) {
        // Changing the directory while open first closes and drops every Index, so no slot keeps
        // channels on files in the old directory.
        if (isOpen()) {
            reset();
        }
        directory = dir;
    }

    public boolean open() {
        try {
            // The directory is created if it is missing, but without the data file open returns
            // false, leaving the slots empty and open unset.
            if (!Files.exists(directory)) {
                Files.createDirectory(directory);
            }
            final Path cache = directory.resolve("main_file_cache.dat");
            if (!Files.exists(cache)) {
                return false;
            }
            for (int i = 0; i < indexFiles.length; i++) {
                final Path indexPath = directory.resolve("main_file_cache.idx" + i);
                if (!Files.exists(indexPath)) {
                    continue;
                }
                // Each Index gets its own new channel on the shared data file plus one on its own
                // index file.
                indexFiles[i] = new Index(i,
                        new RandomAccessFile(cache.toFile(), "rw").getChannel(),
                        new RandomAccessFile(indexPath.toFile(), "rw").getChannel());
            }
            open = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean createIndex(int i) throws IOException {
        // Numbers outside 0..254 return false; this works whether or not the store is open and
        // does not set open.
        if (i < 0 || i >= indexFiles.length) {
            return false;
        }
        if (indexFiles[i] != null) {
            indexFiles[i].close();
        }
        final Path filePath = directory.resolve("main_file_cache.dat");
        if (!Files.exists(filePath)) {
            Files.createFile(filePath);
        }
        final Path indexPath = directory.resolve("main_file_cache.idx" + i);
        if (!Files.exists(indexPath)) {
            Files.createFile(indexPath);
        } else {
            // An existing index file is deleted here, and the "rw" RandomAccessFile below then
            // creates it again empty, so slot i starts with no entries while the data file is
            // kept.
            Files.deleteIfExists(indexPath);
        }

        indexFiles[i] =
                new Index(i, new RandomAccessFile(filePath.toFile(), "rw").getChannel(), new RandomAccessFile(indexPath.toFile(), "rw").getChannel());
        return true;
    }

    public Archive readRecord(int slot, int archive) {
        final Index index = getIndex(slot);
        // Returns null when the slot is empty or out of range; otherwise the raw entry is handed
        // to Archive.of.
        return index == null ? null : Archive.of(index.read(archive));
    }

    public boolean rebuild() {
        try {
            if (!isOpen()) {
                return false;
            }

            final File[] files = directory.toFile().listFiles();
            if (files == null) {
                return false;
            }
            // The numbering of the index files may have gaps, so every slot is scanned.
            final Map<Integer, List<ByteBuffer>> fileBuffers = new LinkedHashMap<>();
            final Map<Integer, Integer> highestFileIds = new HashMap<>();

            // First pass: copy every entry of each open slot into memory before any file is
            // touched.
            for (int i = 0; i < indexFiles.length; i++) {
                final Index index = getIndex(i);
                if (index == null) {
                    continue;
                }
                fileBuffers.put(i, new ArrayList<>());
                for (int j = 0; j < index.count(); j++) {
                    ByteBuffer buf = index.read(j);
                    // A null read is stored as an empty buffer, so each list position stays equal
                    // to its entry id.
                    if (buf == null) {
                        buf = ByteBuffer.wrap(new byte[0]);
                    }
                    // Ends as the last non-empty id of the slot; for entry sizes 5, 0, 7, 0 it is
                    // 2, so the trailing empty entry 3 is not written back.
                    if (buf.capacity() > 0) {
                        highestFileIds.put(i, j);
                    }
                    fileBuffers.get(i).add(buf);
                }
            }

            // Every channel is closed and the slots are cleared before the files are deleted.
            reset();

            Files.deleteIfExists(directory.resolve("main_file_cache.dat"));
            for (int i = 0; i < indexFiles.length; i++) {
                Files.deleteIfExists(directory.resolve("main_file_cache.idx" + i));
            }
            Files.createFile(directory.resolve("main_file_cache.dat"));
            for (int i : fileBuffers.keySet()) {
                // Only the slots that held an Index get a fresh empty index file, so the open
                // below restores exactly those slots.
                Files.createFile(directory.resolve("main_file_cache.idx" + i));
            }

            open();
            for (Map.Entry<Integer, List<ByteBuffer>> entry : fileBuffers.entrySet()) {
                final int slot = entry.getKey();
                final Index index = getIndex(slot);
                if (index == null) {
                    continue;
                }
                // A slot with no non-empty entry falls back to 0, so its entry 0 is still written.
                final int maxid = highestFileIds.getOrDefault(slot, 0);
                for (int archive = 0; archive < entry.getValue().size(); archive++) {
                    if (archive > maxid) {
                        break;
                    }
                    final ByteBuffer buffer = entry.getValue().get(archive);
                    // array() passes the whole backing array of each buffer, not just the bytes
                    // between position and limit.
                    index.write(archive, buffer == null ? new byte[0] : buffer.array());
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteIndex(int index) {
        if (index < 0 || index >= indexFiles.length) {
            return false;
        }
        // reset closes and clears every slot, not only this one, and leaves the store closed until
        // open is called again.
        reset();
        try {
            Files.deleteIfExists(directory.resolve("main_file_cache.idx" + index));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public Path getDirectory() {
        return directory;
    }

    public Index getIndex(int i) {
        // Returns null both for a number out of range and for a slot with no open Index.
        if (i < 0 || i >= indexFiles.length) {
            return null;
        }
        return indexFiles[i];
    }

    @Override
    public void close() {
        for (Index index : indexFiles) {
            if (index == null) {
                continue;
            }
            index.close();
        }
    }

    public int countIndexes() {
        int count = 0;
        // Counts index files on disk, not open slots, so the result can differ from the number of
        // non-null slots.
        for (int i = 0; i < indexFiles.length; i++) {
            if (Files.exists(directory.resolve("main_file_cache.idx" + i))) {
                count++;
            }
        }
        return count;
    }

    public Archive readMetaRecord(int objectId) {
        // Metadata records are always read from slot 0.
        final Index index = getIndex(0);
        return index == null ? null : Archive.of(index.read(objectId));
    }

    public boolean isOpen() {
        return open;
    }

    public void reset() {
        // A failure while closing is printed and stops the reset there, before open is cleared or
        // the slots are emptied.
        try {
            close();
            open = false;
            Arrays.fill(indexFiles, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
