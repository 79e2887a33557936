package rx.sound.sampled;

/** Thrown when an audio file format is unsupported. */
public class UnsupportedAudioFileException extends Exception {

    public UnsupportedAudioFileException() {
    }

    public UnsupportedAudioFileException(String message) {
        super(message);
    }
}
