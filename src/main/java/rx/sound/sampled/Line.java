/*
 * The contract for an audio line: it is opened and closed, and its controls are looked up by Type,
 * whose instances are single, so a lookup matches by identity.
 */
package rx.sound.sampled;

/** A path sound goes through, which is opened and closed and carries controls. */
public interface Line {
    void open();

    void close();

    boolean isOpen();

    /** The control of that type, or null when the line has none. */
    Control getControl(Control.Type type);

    boolean isControlSupported(Control.Type type);

    /** What kind of line is asked for: the line interface it must implement. */
    class Info {
        private final Class<?> lineClass;

        /**
         * The class is kept as given and handed back by getLineClass.
         */
        public Info(Class<?> lineClass) {
            this.lineClass = lineClass;
        }

        public Class<?> getLineClass() {
            return lineClass;
        }
    }
}
