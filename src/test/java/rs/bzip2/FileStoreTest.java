/*
 * Builds an archive by hand and checks that FileStore finds entries by hashed name, unpacking a
 * compressed one and returning a stored one as is.
 */
package rs.bzip2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

import rs.store.codec.Compression;
import rs.store.codec.HashUtil;
import rs.store.codec.WriteBuffer;

public class FileStoreTest {

    @Test
    public void entriesDecodeByNameWhetherCompressedOrStored() {
        byte[] npcs = "npc definitions ".repeat(30).getBytes(StandardCharsets.US_ASCII);
        byte[] packed = Compression.compressBzip2(npcs);
        byte[] raw = {1, 2, 3};
        WriteBuffer out = new WriteBuffer();
        // Layout: an entry count, then for each entry a name hash, the unpacked length and the
        // stored length as 3-byte values, then all payloads in the same order.
        out.writeShort(2);
        out.writeInt(HashUtil.hash("npc.dat"));
        out.writeMedium(npcs.length);
        out.writeMedium(packed.length);
        out.writeInt(HashUtil.hash("idk.dat"));
        out.writeMedium(raw.length);
        // Equal lengths mark idk.dat as stored without compression.
        out.writeMedium(raw.length);
        out.writeBytes(packed);
        out.writeBytes(raw);

        FileStore archive = new FileStore(Arrays.copyOf(out.getBuffer(), out.getPosition()));
        assertArrayEquals(npcs, archive.getFile("npc.dat"));
        // Upper-case IDK.DAT still finds the entry written as idk.dat.
        assertArrayEquals(raw, archive.getFile("IDK.DAT"));
        // A name with no entry gives null rather than an exception.
        assertNull(archive.getFile("index.dat"));
    }
}
