package rx.android;

/**
 * Translation from Android key codes into the java.awt.event.KeyEvent virtual-key constants the
 * input path consumes.
 */
public final class AndroidKeys {
    private AndroidKeys() {}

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
        // Letters A to Z sit at 29 to 54 and map straight to 'A' to 'Z', e.g. 32 gives 'D'.
        if (androidKeyCode >= 29 && androidKeyCode <= 29 + 25) {
            return 'A' + (androidKeyCode - 29);
        }
        // Digits 0 to 9 sit at 7 to 16 and map to '0' to '9'.
        if (androidKeyCode >= 7 && androidKeyCode <= 16) {
            return '0' + (androidKeyCode - 7);
        }
        // Twelve function keys from 131, so 131 gives F1 and 142 gives F12.
        if (androidKeyCode >= 131 && androidKeyCode <= 131 + 11) {
            return VK_F1 + (androidKeyCode - 131);
        }
        switch (androidKeyCode) {
            case 66: return '\n';
            case 67: return '\b';
            case 61: return '\t';
            case 62: return ' ';
            // Back and 111 both yield 27, so either acts as escape.
            case 4: return 27;
            case 19: return 38;
            case 20: return 40;
            case 21: return 37;
            case 22: return 39;
            case 92: return VK_PAGE_UP;
            case 93: return VK_PAGE_DOWN;
            case 122: return VK_HOME;
            case 123: return VK_END;
            case 112: return 127;
            case 111: return 27;
            // Each pair of left and right modifier codes collapses to one code: 18, 17 or 16.
            case 57:
            case 58: return 18;
            case 113:
            case 114: return 17;
            case 59:
            case 60: return 16;
            case 69: return 45;
            case 70: return '=';
            case 71: return '[';
            case 72: return ']';
            case 73: return '\\';
            case 74: return ';';
            case 75: return VK_QUOTE;
            case 56: return '.';
            case 76: return '/';
            case 55: return ',';
            case 68: return VK_BACK_QUOTE;
            case 124: return VK_INSERT;
            // Anything unmapped returns 0, which callers must treat as no key.
            default: return 0;
        }
    }

    /** Map an Android keyCode (when it's a non-printable control) to a java.awt-compatible char. */
    public static char toAwtChar(int androidKeyCode, int androidUnicodeChar) {
        switch (androidKeyCode) {
            case 66: return '\n';
            case 67: return '\b';
            case 61: return '\t';
            case 4:
            case 111: return 27;
            default: break;
        }
        // Keys outside the list pass their Unicode char through unchanged; a value of 0 stays 0.
        return (char) androidUnicodeChar;
    }

    /** Direct lookup of a java.awt.event.KeyEvent.VK_* from a char. */
    public static int awtCodeForChar(char c) {
        // Lower case folds to upper, since virtual-key codes for letters are the capitals: 'a'
        // (97) gives 65.
        if (c >= 'a' && c <= 'z') return (int) c - 32;
        if (c >= 'A' && c <= 'Z') return (int) c;
        if (c >= '0' && c <= '9') return (int) c;
        if (c == ' ') return 0x20;
        if (c == '\n') return 0x0A;
        if (c == '\t') return 0x09;
        if (c == '\b') return 0x08;
        return 0;
    }
}
