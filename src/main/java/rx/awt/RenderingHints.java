/*
 * A HashMap of rendering hints whose keys are the shared Key constants and whose values are plain
 * strings. It adds no behavior to HashMap beyond a constructor that stores one entry at creation.
 */
package rx.awt;

import java.util.HashMap;

/**
 * Stub AWT classes for Android.
 */
public class RenderingHints extends HashMap<Object, Object> {

    /**
     * Key does not override equals or hashCode, so a map lookup matches only the same constant
     * instance, never a second Key built with the same name.
     */
    public static final class Key {
        private final String name;
        public Key(String name) { this.name = name; }
        @Override public String toString() { return name; }
    }

    public static final Key KEY_ANTIALIASING = new Key("Antialiasing");
    public static final Object VALUE_ANTIALIAS_ON = "ANTIALIAS_ON";
    public static final Object VALUE_ANTIALIAS_OFF = "ANTIALIAS_OFF";

    public static final Key KEY_RENDERING = new Key("Rendering");

    public static final Key KEY_TEXT_ANTIALIASING = new Key("TextAntialiasing");
    public static final Object VALUE_TEXT_ANTIALIAS_ON = "TEXT_ANTIALIAS_ON";

    public static final Key KEY_STROKE_CONTROL = new Key("StrokeControl");
    public static final Object VALUE_STROKE_PURE = "STROKE_PURE";

    public static final Key KEY_INTERPOLATION = new Key("Interpolation");
    public static final Object VALUE_INTERPOLATION_BILINEAR = "INTERPOLATION_BILINEAR";

    public RenderingHints() {
        super();
    }

    public RenderingHints(Object key, Object value) {
        super();
        put(key, value);
    }
}
