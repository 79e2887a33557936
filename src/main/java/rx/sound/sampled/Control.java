/*
 * A base for line controls, tagged by a Type whose instances compare by identity and print their
 * name.
 */
package rx.sound.sampled;

/** A setting of a line, such as its gain. */
public abstract class Control {
    /**
     * The type is not stored.
     */
    protected Control(Type type) {
    }

    /** A kind of control; each kind is one instance, so it serves as a map key. */
    public static class Type {
        private final String name;

        protected Type(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
