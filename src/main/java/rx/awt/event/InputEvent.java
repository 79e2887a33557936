/*
 * Holds one modifier bit set fixed at construction. The isXDown checks and the static text builder
 * each test that set against the mask constants.
 */
package rx.awt.event;

/**
 * InputEvent with modifier utilities.
 */
public class InputEvent extends ComponentEvent {

    /**
     * Each mask is a distinct single bit (64, 128, 256, 512), so masks can be combined with OR and
     * tested independently.
     */
    public static final int SHIFT_DOWN_MASK = 64;
    public static final int CTRL_DOWN_MASK = 128;
    public static final int ALT_DOWN_MASK = 512;
    public static final int META_DOWN_MASK = 256;

    protected final int modifiers;

    public InputEvent(Object source, int id, int modifiers) {
        super(source, id);
        this.modifiers = modifiers;
    }

    public int getModifiers() { return modifiers; }
    public int getModifiersEx() { return modifiers; } // Same as getModifiers()
    public boolean isShiftDown() { return (modifiers & SHIFT_DOWN_MASK) != 0; }
    public boolean isControlDown() { return (modifiers & CTRL_DOWN_MASK) != 0; }
    public boolean isAltDown() { return (modifiers & ALT_DOWN_MASK) != 0; }

    /** Returns a human-readable modifier text. */
    public static String getModifiersExText(int modifiers) {
        // Names always come out in the order Meta, Ctrl, Alt, Shift, so 64|128 = 192 gives
        // "Ctrl+Shift".
        StringBuilder sb = new StringBuilder();
        if ((modifiers & META_DOWN_MASK) != 0) sb.append("Meta+");
        if ((modifiers & CTRL_DOWN_MASK) != 0) sb.append("Ctrl+");
        if ((modifiers & ALT_DOWN_MASK) != 0) sb.append("Alt+");
        if ((modifiers & SHIFT_DOWN_MASK) != 0) sb.append("Shift+");
        // When no known bit is set, for example for 0 or 1, the empty string returns here, before
        // setLength could go negative.
        if (sb.length() == 0) return "";
        sb.setLength(sb.length() - 1); // Remove trailing +
        return sb.toString();
    }
}
