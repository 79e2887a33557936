/*
 * Checks that BZip2Decompressor reads a stream written by Commons Compress once the stream header
 * is cut off, recovering every byte of a repetitive text.
 */
package rs.bzip2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;
import org.junit.Test;

public class BZip2DecompressorTest {

	@Test
	public void decodesHeaderlessBlockThatCommonsCompressWrote() throws Exception {
		byte[] plain = "npc.dat npc.idx idk.dat index.dat ".repeat(40).getBytes(StandardCharsets.US_ASCII);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (BZip2CompressorOutputStream out = new BZip2CompressorOutputStream(bytes, 1)) {
			out.write(plain);
		}
		// Bytes 0 to 3 are 'B', 'Z', 'h' and the block-size digit, so copying from index 4 keeps
		// only the block data.
		byte[] headerless = Arrays.copyOfRange(bytes.toByteArray(), 4, bytes.size()); // drop "BZh1"
		byte[] decoded = new byte[plain.length];
		// decompress returns how many bytes it wrote, which must equal the whole plain length.
		assertEquals(plain.length, BZip2Decompressor.decompress(decoded, plain.length, headerless, headerless.length, 0));
		assertArrayEquals(plain, decoded);
	}
}
