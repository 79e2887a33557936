package rx.android;

/**
 * The two latched modifiers of the on-screen keyboard, shift and ctrl, read together.
 */
public final class Modifiers {

    public final ModifierLatch shift = ModifierLatch.shift();
    public final ModifierLatch ctrl = ModifierLatch.ctrl();

    /** {@code mods} with whatever is held folded in. */
    public int bits(int mods) {
        // Ctrl is added on top of shift, so holding both gives mods | 64 | 128.
        return ctrl.modifiers(shift.modifiers(mods));
    }

    /** Whether either modifier is held. */
    public boolean anyHeld() {
        return shift.held() || ctrl.held();
    }

    /** The held modifiers as text, or empty when none is held. */
    public String describe() {
        if (shift.held() && ctrl.held()) return "SHIFT+CTRL";
        if (shift.held()) return "SHIFT";
        if (ctrl.held()) return "CTRL";
        return "";
    }

    /** {@code c} in upper case while shift is held. */
    public char shifted(char c) {
        // Applies only the case change; the shift mask itself is added by bits.
        return shift.held() ? Character.toUpperCase(c) : c;
    }


}
