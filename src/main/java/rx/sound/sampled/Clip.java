/*
 * Describes a data line that is opened on whole audio data and can be looped and repositioned by
 * frame or microsecond.
 */
package rx.sound.sampled;

/** A mixable, replayable audio line. */
public interface Clip extends DataLine {

    /**
     * Passing this to loop asks for endless repetition.
     */
    int LOOP_CONTINUOUSLY = -1;

    void open(AudioInputStream stream);

    void open(AudioFormat format, byte[] data, int offset, int bufferSize);

    void loop(int count);

    void setFramePosition(int frame);

    void setMicrosecondPosition(long microseconds);

    int getFrameLength();

    long getMicrosecondLength();

    AudioFormat getFormat();
}
