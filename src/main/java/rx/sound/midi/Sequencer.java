/*
 * Describes sequencer lifecycle, playback transport, meta event listener registration, position
 * and tempo control, and access to its transmitter.
 */
package rx.sound.midi;

/** A MIDI sequencer. */
public interface Sequencer {

    void open();

    void close();

    boolean isOpen();

    void setSequence(Sequence sequence);

    Sequence getSequence();

    void start();

    void stop();

    boolean isRunning();

    /**
     * Returns whether the listener was registered.
     */
    boolean addMetaEventListener(MetaEventListener listener);

    void removeMetaEventListener(MetaEventListener listener);

    void setLoopCount(int count);

    void setMicrosecondPosition(long microseconds);

    long getMicrosecondPosition();

    void setTempoFactor(float factor);

    Transmitter getTransmitter();
}
