package rx.sound.sampled;

/** Thrown when an audio line cannot be used. */
public class LineUnavailableException extends Exception {

    public LineUnavailableException() {
    }

    public LineUnavailableException(String message) {
        super(message);
    }
}
