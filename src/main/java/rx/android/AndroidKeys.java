/*
 * Turns Android key input into java.awt-style virtual key codes and characters through three
 * independent static lookups that share no state. toAwt maps a key code, checking contiguous
 * ranges first and then single keys; toAwtChar maps control keys to their characters and passes
 * any other typed character through; awtCodeForChar maps a character straight to a key code. A key
 * with no mapping gives 0 from toAwt and awtCodeForChar.
 */
package rx.android;

import android.view.KeyEvent;

/**
 * Translation from Android key codes into the java.awt.event.KeyEvent virtual-key constants the
 * input path consumes.
 */
public final class AndroidKeys {
    private AndroidKeys() {}

    /**
     * Virtual-key values that toAwt returns directly, in place of constants from
     * rx.awt.event.KeyEvent.
     */
    private static final int VK_BACK_QUOTE = 0xC0;
    private static final int VK_QUOTE = 0xDE;
    private static final int VK_PAGE_UP = 0x21;
    private static final int VK_PAGE_DOWN = 0x22;
    private static final int VK_END = 0x23;
    private static final int VK_HOME = 0x24;
    private static final int VK_F1 = 0x70;
    private static final int VK_INSERT = 0x9B;

    /** Map an Android keyCode (e.g. KeyEvent.KEYCODE_W) to JVM virtual key code, best-effort. */
    public static int toAwt(int androidKeyCode) {
        // Android's letter codes run in order, so the offset from KEYCODE_A picks the letter:
        // KEYCODE_C is two past it and gives 'A' + 2 = 'C'. Letters always come back upper case,
        // as virtual letter codes are.
        if (androidKeyCode >= KeyEvent.KEYCODE_A && androidKeyCode <= KeyEvent.KEYCODE_Z) {
            return 'A' + (androidKeyCode - KeyEvent.KEYCODE_A);
        }
        if (androidKeyCode >= KeyEvent.KEYCODE_0 && androidKeyCode <= KeyEvent.KEYCODE_9) {
            return '0' + (androidKeyCode - KeyEvent.KEYCODE_0);
        }
        // F1 to F12 are in order on both sides: F5 is four past F1 and gives 0x70 + 4 = 0x74.
        if (androidKeyCode >= KeyEvent.KEYCODE_F1 && androidKeyCode <= KeyEvent.KEYCODE_F12) {
            return VK_F1 + (androidKeyCode - KeyEvent.KEYCODE_F1);
        }
        switch (androidKeyCode) {
            // These characters share their values with java.awt's VK_ENTER, VK_BACK_SPACE, VK_TAB
            // and VK_SPACE; Android's DEL is the backspace key.
            case KeyEvent.KEYCODE_ENTER: return '\n';
            case KeyEvent.KEYCODE_DEL: return '\b';
            case KeyEvent.KEYCODE_TAB: return '\t';
            case KeyEvent.KEYCODE_SPACE: return ' ';
            // Back and Escape both yield VK_ESCAPE, so either acts as escape.
            case KeyEvent.KEYCODE_BACK: return rx.awt.event.KeyEvent.VK_ESCAPE;
            case KeyEvent.KEYCODE_DPAD_UP: return rx.awt.event.KeyEvent.VK_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return rx.awt.event.KeyEvent.VK_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return rx.awt.event.KeyEvent.VK_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return rx.awt.event.KeyEvent.VK_RIGHT;
            case KeyEvent.KEYCODE_PAGE_UP: return VK_PAGE_UP;
            case KeyEvent.KEYCODE_PAGE_DOWN: return VK_PAGE_DOWN;
            case KeyEvent.KEYCODE_MOVE_HOME: return VK_HOME;
            case KeyEvent.KEYCODE_MOVE_END: return VK_END;
            case KeyEvent.KEYCODE_FORWARD_DEL: return rx.awt.event.KeyEvent.VK_DELETE;
            case KeyEvent.KEYCODE_ESCAPE: return rx.awt.event.KeyEvent.VK_ESCAPE;
            // Each pair of left and right modifier codes collapses to one code: VK_ALT, VK_CONTROL or VK_SHIFT.
            case KeyEvent.KEYCODE_ALT_LEFT:
            case KeyEvent.KEYCODE_ALT_RIGHT: return rx.awt.event.KeyEvent.VK_ALT;
            case KeyEvent.KEYCODE_CTRL_LEFT:
            case KeyEvent.KEYCODE_CTRL_RIGHT: return rx.awt.event.KeyEvent.VK_CONTROL;
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT: return rx.awt.event.KeyEvent.VK_SHIFT;
            // 45 is the code of '-'.
            case KeyEvent.KEYCODE_MINUS: return 45;
            case KeyEvent.KEYCODE_EQUALS: return '=';
            case KeyEvent.KEYCODE_LEFT_BRACKET: return '[';
            case KeyEvent.KEYCODE_RIGHT_BRACKET: return ']';
            case KeyEvent.KEYCODE_BACKSLASH: return '\\';
            case KeyEvent.KEYCODE_SEMICOLON: return ';';
            case KeyEvent.KEYCODE_APOSTROPHE: return VK_QUOTE;
            case KeyEvent.KEYCODE_PERIOD: return '.';
            case KeyEvent.KEYCODE_SLASH: return '/';
            case KeyEvent.KEYCODE_COMMA: return ',';
            case KeyEvent.KEYCODE_GRAVE: return VK_BACK_QUOTE;
            case KeyEvent.KEYCODE_INSERT: return VK_INSERT;
            // Any other key gives 0, the value java.awt keeps for VK_UNDEFINED.
            default: return 0;
        }
    }

    /** Map an Android keyCode (when it's a non-printable control) to a java.awt-compatible char. */
    public static char toAwtChar(int androidKeyCode, int androidUnicodeChar) {
        // Control keys are answered by key code, whatever character Android reports for them.
        switch (androidKeyCode) {
            case KeyEvent.KEYCODE_ENTER: return '\n';
            case KeyEvent.KEYCODE_DEL: return '\b';
            case KeyEvent.KEYCODE_TAB: return '\t';
            case KeyEvent.KEYCODE_BACK:
            // 27 is the ASCII escape character, so Back acts as Escape here too.
            case KeyEvent.KEYCODE_ESCAPE: return 27;
            default: break;
        }
        return (char) androidUnicodeChar;
    }

    /** Direct lookup of a java.awt.event.KeyEvent.VK_* from a char. */
    public static int awtCodeForChar(char c) {
        // Subtracting 32 moves a lower case letter to upper case: 'w' (119) gives 87, 'W'.
        if (c >= 'a' && c <= 'z') return c - 32;
        if (c >= 'A' && c <= 'Z') return c;
        if (c >= '0' && c <= '9') return c;
        if (c == ' ') return rx.awt.event.KeyEvent.VK_SPACE;
        if (c == '\n') return rx.awt.event.KeyEvent.VK_ENTER;
        if (c == '\t') return rx.awt.event.KeyEvent.VK_TAB;
        if (c == '\b') return rx.awt.event.KeyEvent.VK_BACK_SPACE;
        // Punctuation also lands here and gives 0, though toAwt does map those keys.
        return 0;
    }
}
