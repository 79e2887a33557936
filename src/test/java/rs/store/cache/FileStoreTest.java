/*
 * Drives FileStore through its life on disk, in a folder the TemporaryFolder rule gives each test
 * fresh. The steps are createIndex and write, close, open again, read and rebuild, plus opening
 * with files missing or cut short. Reads return a ByteBuffer that bytes drains into an array.
 * readFile gives null for entries never written or past the end of the index.
 */
package rs.store.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static byte[] bytes(ByteBuffer buffer) {
        // Copies only from position to limit, so the buffer ends with its position at its limit.
        byte[] out = new byte[buffer.remaining()];
        buffer.get(out);
        return out;
    }

    @Test
    public void fileWrittenAfterCreateIndexReadsBackAfterReopenAndRebuild() throws Exception {
        byte[] big = new byte[1300]; // three sectors
        // A fixed seed makes the payload the same on every run.
        new Random(5).nextBytes(big);
        FileStore store = new FileStore();
        store.setDirectory(folder.getRoot().toPath());
        assertTrue(store.createIndex(0));
        store.getIndex(0).write(0, new byte[] {1, 2, 3});
        store.getIndex(0).write(3, big);
        store.getIndex(0).write(0, new byte[] {4, 5}); // rewritten, the first copy becomes garbage
        store.close();

        store = new FileStore();
        store.setDirectory(folder.getRoot().toPath());
        assertTrue(store.open());
        assertArrayEquals(new byte[] {4, 5}, bytes(store.readFile(0, 0)));
        assertArrayEquals(big, bytes(store.readFile(0, 3)));
        // File 1 sits between the written files 0 and 3 but was never written, and file 9 lies
        // past the last one.
        assertNull(store.readFile(0, 1));
        assertNull(store.readFile(0, 9));
        // The size before rebuild, kept so the drop below can be measured.
        long before = Files.size(folder.getRoot().toPath().resolve("main_file_cache.dat"));

        // Rebuild must keep both live files readable and still leave a smaller data file, so the
        // stale copy of file 0 has to go.
        assertTrue(store.rebuild());
        assertArrayEquals(big, bytes(store.readFile(0, 3)));
        assertArrayEquals(new byte[] {4, 5}, bytes(store.readFile(0, 0)));
        assertTrue(Files.size(folder.getRoot().toPath().resolve("main_file_cache.dat")) < before);
        store.close();
    }

    @Test
    public void missingDataFileLeavesTheStoreClosedAndAShortIdxReadsAsAbsent() throws Exception {
        Path dir = folder.getRoot().toPath();
        FileStore store = new FileStore();
        store.setDirectory(dir);
        // The empty folder has no data file yet, so open fails and the store reports itself
        // closed.
        assertFalse(store.open());
        assertFalse(store.isOpen());

        // Index creation still works on a store whose open failed.
        store.createIndex(0);
        store.getIndex(0).write(1, new byte[] {9});
        store.close();
        // Done while the store is closed, so the next open reads this file.
        Files.write(dir.resolve("main_file_cache.idx0"), new byte[4]); // shorter than one entry
        assertTrue(store.open());
        // A truncated index counts zero entries, so the file and meta reads below return null
        // rather than failing.
        assertEquals(0, store.getIndex(0).count());
        assertNull(store.readFile(0, 0));
        assertNull(store.readMetaRecord(0));
        store.close();
    }
}
