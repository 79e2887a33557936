/*
 * Records the format and computes a duration when opened from a stream, relying on SilentLine for
 * open and transport state; frame length and position calls do nothing.
 */
package rx.sound.sampled;

/** Silent Clip implementation. */
final class SilentClip extends SilentLine implements Clip {

    private AudioFormat format;
    private long microsecondLength;

    @Override
    public void open(AudioInputStream stream) {
        open();
        if (stream != null) {
            format = stream.getFormat();
            long frames = stream.getFrameLength();
            float sampleRate = format == null ? 0.0f : format.getSampleRate();
            // Example: 88200 frames at 44100 Hz is 2.0 seconds, so 2000000 microseconds; a
            // nonpositive frame count such as -1, or a missing or zero rate, gives zero.
            microsecondLength = frames > 0L && sampleRate > 0.0f ? (long) ((frames / sampleRate) * 1000000.0f) : 0L;
        }
    }

    @Override
    public void open(AudioFormat format, byte[] data, int offset, int bufferSize) {
        // Opening from raw bytes records only the format; no duration is computed from the data.
        open();
        this.format = format;
    }

    @Override
    public void loop(int count) {
    }

    @Override
    public void setFramePosition(int frame) {
    }

    @Override
    public void setMicrosecondPosition(long microseconds) {
    }

    @Override
    public int getFrameLength() {
        return 0;
    }

    @Override
    public long getMicrosecondLength() {
        return microsecondLength;
    }

    @Override
    public AudioFormat getFormat() {
        return format;
    }
}
