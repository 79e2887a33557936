/*
 * Converts byte arrays to and from bzip2 and gzip using the Commons Compress bzip2 streams and the
 * JDK gzip streams. Stored bzip2 data lacks the four-byte "BZh1" stream header: compressBzip2
 * compresses with block size 1 and strips the header, and decompressBzip2Into puts the same header
 * back before decoding. The two methods that fill a caller's array wrap any failure in a
 * RuntimeException, while the methods that return a new array print the error and return null.
 * isGzipStream peeks at the first two bytes to tell gzip input apart.
 */
package rs.store.codec;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

public final class Compression {

    private Compression() {
    }

    /**
     * The output array length decides how many bytes are read; short or corrupt input throws an
     * unchecked exception.
     */
    public static void decompressBzip2Into(byte[] compressedData, byte[] uncompressedData) {
        // Four extra bytes make room for the restored header in front of the copied payload.
        final byte[] data = new byte[compressedData.length + 4];

        // restore the bzip2 header that is stripped from stored data
        data[0] = 'B';
        data[1] = 'Z';
        data[2] = 'h';
        data[3] = '1';

        System.arraycopy(compressedData, 0, data, 4, compressedData.length);

        try {
            final DataInputStream is = new DataInputStream(new BZip2CompressorInputStream(new ByteArrayInputStream(data)));
            is.readFully(uncompressedData);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isGzipStream(InputStream in) {
        // mark and reset are needed to put the two peeked bytes back, so a stream without mark
        // support is wrapped first.
        if (!in.markSupported()) {
            in = new BufferedInputStream(in);
        }

        in.mark(2);

        int magic = 0;
        try {
            // The gzip magic bytes 0x1f, 0x8b are combined low byte first into 0x8b1f, which
            // equals GZIP_MAGIC; a stream with fewer than two bytes reads -1 and gives 0xffff, so
            // the result is false.
            magic = in.read() & 0xff | ((in.read() << 8) & 0xff00);
            in.reset();
        } catch (IOException e) {
            e.printStackTrace(System.err);
            return false;
        }

        return magic == GZIPInputStream.GZIP_MAGIC;
    }

    public static byte[] decompressGzip(ByteBuffer buffer) {
        try {
            // array() decodes the whole backing array, whatever the buffer's position and limit
            // are.
            final InputStream is = new GZIPInputStream(new ByteArrayInputStream(buffer.array()));
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();

            final byte[] buf = new byte[1024];

            do {
                // Output is copied in chunks of up to 1024 bytes until read returns -1.
                final int l = is.read(buf, 0, 1024);
                if (l == -1) {
                    break;
                }

                baos.write(buf, 0, l);
            } while (true);

            final byte[] data = baos.toByteArray();
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static byte[] compressBzip2(byte[] data) {
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            // Block size 1 produces the "BZh1" header that decompressBzip2Into writes back.
            final BZip2CompressorOutputStream os = new BZip2CompressorOutputStream(bos, 1);
            os.write(data);
            // finish writes the last block and the end-of-stream marker into bos, so toByteArray
            // sees the complete stream.
            os.finish();
            byte[] block = bos.toByteArray();
            // Drops the four header bytes, so a 10-byte stream is stored as 6 bytes.
            byte[] compressed = new byte[block.length - 4];
            System.arraycopy(block, 4, compressed, 0, compressed.length);
            return compressed;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void decompressGzipInto(byte[] compressedData, byte[] uncompressedData) {
        try {
            final DataInputStream is = new DataInputStream(new GZIPInputStream(new ByteArrayInputStream(compressedData)));
            is.readFully(uncompressedData);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static byte[] compressGzip(byte[] data) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            DeflaterOutputStream zipos = new GZIPOutputStream(bos);
            zipos.write(data);
            // finish writes the gzip trailer; without it the returned bytes would end before the
            // checksum.
            zipos.finish();
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
