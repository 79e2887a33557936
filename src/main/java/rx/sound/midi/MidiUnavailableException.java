package rx.sound.midi;

/** Thrown when a MIDI device cannot be used. */
public class MidiUnavailableException extends Exception {

    public MidiUnavailableException() {
    }

    public MidiUnavailableException(String message) {
        // Message is passed to Exception unchanged.
        super(message);
    }
}
