package rx.sound.midi;

/** Thrown when MIDI data is invalid. */
public class InvalidMidiDataException extends Exception {

    public InvalidMidiDataException() {
    }

    /**
     * Message is passed to Exception unchanged.
     */
    public InvalidMidiDataException(String message) {
        super(message);
    }
}
