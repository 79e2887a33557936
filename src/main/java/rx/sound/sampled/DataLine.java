/*
 * Adds transport, buffer and position operations to a line, and a line description that also
 * carries the wanted audio format.
 */
package rx.sound.sampled;

/** A data line with transport controls. */
public interface DataLine extends Line {

    void start();

    void stop();

    boolean isRunning();

    boolean isActive();

    void flush();

    void drain();

    long getMicrosecondPosition();

    class Info extends Line.Info {

        /**
         * May be null; nothing here checks it.
         */
        private final AudioFormat format;

        public Info(Class<?> lineClass, AudioFormat format) {
            super(lineClass);
            this.format = format;
        }

        public AudioFormat getFormat() {
            return format;
        }
    }
}
