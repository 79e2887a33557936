/*
 * Wraps an optional source stream, forwarding reads and close to it, and carries a format and
 * frame length that are reported but never used to limit reading.
 */
package rx.sound.sampled;

import java.io.IOException;
import java.io.InputStream;

/** An input stream for audio with a known format and frame length. */
public class AudioInputStream extends InputStream {

    private final InputStream source;
    private final AudioFormat format;
    /**
     * Frame count as supplied; AudioSystem passes -1 for unknown.
     */
    private final long length;

    public AudioInputStream(InputStream source, AudioFormat format, long length) {
        this.source = source;
        this.format = format;
        this.length = length;
    }

    public AudioFormat getFormat() {
        return format;
    }

    public long getFrameLength() {
        return length;
    }

    @Override
    public int read() throws IOException {
        // With no source, reads report end of stream at once.
        return source == null ? -1 : source.read();
    }

    @Override
    public int read(byte[] bytes, int offset, int count) throws IOException {
        return source == null ? -1 : source.read(bytes, offset, count);
    }

    @Override
    public void close() throws IOException {
        // Closing without a source does nothing.
        if (source != null) {
            source.close();
        }
    }
}
