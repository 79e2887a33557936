/*
 * Each call builds a new silent clip, source data line or mixer, so no line state is shared
 * between callers.
 */
package rx.sound.sampled;

/** Factory for silent audio lines. */
public final class Lines {

    private Lines() {
    }

    public static Clip clip() {
        return new SilentClip();
    }

    public static SourceDataLine sourceLine() {
        return new SilentSourceDataLine();
    }

    public static Mixer mixer() {
        return new SilentMixer();
    }
}
