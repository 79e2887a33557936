/*
 * Writes a mix of values with WriteBuffer, reads them back in the same order with ReadBuffer, and
 * checks every value as well as that nothing is left over.
 */
package rs.store.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BufferRoundTripTest {

    @Test
    public void whatWriteBufferWritesReadBufferReadsBack() {
        WriteBuffer out = new WriteBuffer();
        int[] smarts = {0, 127, 128, 200, 30000};
        int[] signed = {-64, 0, 63, 64, 100, -100, 16383};
        for (int v : smarts) {
            // The values sit on both sides of 127/128 and run up to 30000.
            out.writeSmartUnsigned(v);
        }
        for (int v : signed) {
            // Written with writeSmallSigned and read back with readSmartSigned. The values cover
            // -64 through 64, -100 and 16383.
            out.writeSmallSigned(v);
        }
        // Offset 1 and length 3 mean only {1, 2, 3} are written; the 9s are skipped.
        out.writeBytesRange(new byte[] {9, 1, 2, 3, 9}, 1, 3);
        out.writeString("npc.dat");
        out.writeInt(-2);

        // The backing array can be longer than what was written, so it is cut at getPosition. A
        // remaining count of 0 then shows each read consumed exactly its own bytes.
        ReadBuffer in = new ReadBuffer(java.util.Arrays.copyOf(out.getBuffer(), out.getPosition()));
        for (int v : smarts) {
            assertEquals(v, in.readSmartUnsigned());
        }
        for (int v : signed) {
            assertEquals(v, in.readSmartSigned());
        }
        byte[] range = new byte[3];
        in.readBytes(range);
        assertArrayEquals(new byte[] {1, 2, 3}, range);
        assertEquals("npc.dat", in.readString());
        assertEquals(-2, in.readInt());
        assertEquals(0, in.remaining());
    }
}
