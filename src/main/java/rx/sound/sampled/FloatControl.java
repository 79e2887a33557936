/*
 * A float control whose constructor keeps neither its type nor its range; the Type subclass
 * supplies the shared kinds used as look-up keys.
 */
package rx.sound.sampled;

/** A control over a range of float values; the lines are silent, so the value changes nothing. */
public class FloatControl extends Control {
    public FloatControl(Type type, float minimum, float maximum, float initial) {
        super(type);
    }

    public static class Type extends Control.Type {
        public static final Type MASTER_GAIN = new Type("Master Gain");
        public static final Type PAN = new Type("Pan");
        public static final Type VOLUME = new Type("Volume");
        public static final Type BALANCE = new Type("Balance");

        /**
         * Protected, so new kinds come only from subclasses or this package.
         */
        protected Type(String name) {
            super(name);
        }
    }
}
