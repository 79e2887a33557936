package rx.android;

import rx.awt.event.InputEvent;
import rx.awt.event.KeyEvent;

/**
 * One latched modifier key: a tap flips it down or up, and while it is down its mask is
 * folded into the modifiers of other keys.
 */
public final class ModifierLatch {

    /** The character carried by the events this builds. */
    public static final char CHAR_NONE = '\0';

    private final String name;
    private final int keyCode;
    private final int mask;
    private boolean held;

    private ModifierLatch(String name, int keyCode, int mask) {
        this.name = name;
        this.keyCode = keyCode;
        this.mask = mask;
    }

    /** Shift: key code 16, modifier mask 64. */
    public static ModifierLatch shift() {
        return new ModifierLatch("shift", KeyEvent.VK_SHIFT, InputEvent.SHIFT_DOWN_MASK);
    }

    /** Ctrl: key code 17, modifier mask 128. */
    public static ModifierLatch ctrl() {
        return new ModifierLatch("ctrl", KeyEvent.VK_CONTROL, InputEvent.CTRL_DOWN_MASK);
    }

    public String name() {
        return name;
    }

    public boolean held() {
        return held;
    }

    /**
     * Flips the state and answers with the event id to send: KEY_PRESSED when it went down,
     * KEY_RELEASED when it came up.
     */
    public int toggle() {
        // Flips with no check, so two taps in a row send a press and then a release.
        held = !held;
        return held ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED;
    }

    /**
     * Lets go and returns true, or returns false when it was not held.
     */
    public boolean release() {
        // Lets a caller clear the latch without sending a second release.
        if (!held) return false;
        held = false;
        return true;
    }

    /** {@code mods} with this mask added while it is held. */
    public int modifiers(int mods) {
        return held ? mods | mask : mods;
    }

    /** The key event for this modifier with the given id; a release (KEY_RELEASED) carries no
     * modifiers, anything else carries this mask. */
    public KeyEvent event(Object source, int id) {
        // The release has no modifiers, matching the key that has just come up.
        int mods = id == KeyEvent.KEY_RELEASED ? 0 : mask;
        return new KeyEvent(source, id, mods, keyCode, CHAR_NONE);
    }
}
