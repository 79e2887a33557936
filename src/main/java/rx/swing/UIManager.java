/*
 * Holds one process-wide UIDefaults table that get, put and getDefaults all read and write, so a
 * value stored through one route is visible through the others. The look-and-feel setters keep no
 * state, and getLookAndFeel always returns null.
 */
package rx.swing;

public final class UIManager {

    private static final UIDefaults DEFAULTS = new UIDefaults();

    private UIManager() {
    }

    public static void setLookAndFeel(final String className) {
        // Compatibility shim only.
    }

    public static void setLookAndFeel(final LookAndFeel lookAndFeel) {
        // Compatibility shim only.
    }

    public static Object getLookAndFeel() {
        return null;
    }

    public static Object get(final Object key) {
        return DEFAULTS.get(key);
    }

    public static Object put(final Object key, final Object value) {
        return DEFAULTS.put(key, value);
    }

    public static String getSystemLookAndFeelClassName() {
        // Returns a fixed class name, and passing it to setLookAndFeel changes nothing, since that
        // method ignores its argument.
        return "rx.swing.NoLookAndFeel";
    }

    public static UIDefaults getDefaults() {
        return DEFAULTS;
    }
}
