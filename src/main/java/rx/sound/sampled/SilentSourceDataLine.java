/*
 * Accepts and counts written bytes without playing them, reporting unlimited free space and a
 * fixed 64 KiB buffer.
 */
package rx.sound.sampled;

/** Silent SourceDataLine implementation. */
final class SilentSourceDataLine extends SilentLine implements SourceDataLine {

    private AudioFormat format;
    private long written;

    @Override
    public void open(AudioFormat format) {
        this.format = format;
        open();
    }

    @Override
    public void open(AudioFormat format, int bufferSize) {
        // The buffer size argument is ignored.
        open(format);
    }

    @Override
    public int write(byte[] bytes, int offset, int count) {
        // Negative counts add nothing to the total but are still returned to the caller.
        written += Math.max(0, count);
        return count;
    }

    @Override
    public int available() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getBufferSize() {
        return 64 * 1024;
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }

    long bytesWritten() {
        return written;
    }
}
