package rx.sound.midi;

/** Listener for meta messages from a MIDI sequencer. */
public interface MetaEventListener {

    /**
     * Called with a meta message; the silent sequencer keeps listeners but never calls this.
     */
    void meta(MetaMessage meta);
}
