/*
 * Keeps only the sample rate from the format description; size, channels, sign and byte order are
 * accepted and dropped.
 */
package rx.sound.sampled;

/** How sound data is laid out; the lines are silent, so only the rate is read. */
public class AudioFormat {
    private final float sampleRate;

    public AudioFormat(float sampleRate, int sampleSizeInBits, int channels, boolean signed, boolean bigEndian) {
        this.sampleRate = sampleRate;
    }

    public float getSampleRate() {
        return sampleRate;
    }

    /** A kind of sound encoding. */
    public static class Encoding {
        /**
         * Each encoding is a named object whose toString gives the name; nothing overrides equals,
         * so encodings match by identity.
         */
        public static final Encoding PCM_SIGNED = new Encoding("PCM_SIGNED");

        private final String name;

        public Encoding(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
