/*
 * Describes a line that is opened with a format and fed PCM bytes by write, reporting free space
 * and buffer size.
 */
package rx.sound.sampled;

/** A consumer for PCM byte streams. */
public interface SourceDataLine extends DataLine {

    void open(AudioFormat format);

    void open(AudioFormat format, int bufferSize);

    int write(byte[] bytes, int offset, int count);

    int available();

    int getBufferSize();

    AudioFormat getFormat();
}
