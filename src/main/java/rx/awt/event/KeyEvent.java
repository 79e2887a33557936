/*
 * Carries a key code and character on top of InputEvent's modifiers. Unlike the modifiers, both
 * can be changed after construction through setters, so any holder of the event can rewrite them.
 * getKeyText turns a code into display text.
 */
package rx.awt.event;

/**
 * KeyEvent with key codes and character info.
 */
public class KeyEvent extends InputEvent {

    /** Virtual key codes. */
    public static final int VK_ENTER = 10;
    public static final int VK_SPACE = 32;
    public static final int VK_LEFT = 37;
    public static final int VK_UP = 38;
    public static final int VK_RIGHT = 39;
    public static final int VK_DOWN = 40;
    public static final int VK_TAB = 9;
    public static final int VK_ESCAPE = 27;
    public static final int VK_BACK_SPACE = 8;
    public static final int VK_DELETE = 127;
    public static final int VK_SHIFT = 16;
    public static final int VK_CONTROL = 17;
    public static final int VK_ALT = 18;

    public static final int KEY_TYPED = 400;
    public static final int KEY_PRESSED = 401;
    public static final int KEY_RELEASED = 402;

    /**
     * 0xFFFF is not a valid Unicode character, so it can mark an event that has no character.
     */
    public static final char CHAR_UNDEFINED = 0xFFFF;

    private int keyCode;
    private char keyChar;

    public KeyEvent(Object source, int id, int modifiers, int keyCode, char keyChar) {
        super(source, id, modifiers);
        this.keyCode = keyCode;
        this.keyChar = keyChar;
    }

    public int getKeyCode() { return keyCode; }
    public void setKeyCode(int kc) { this.keyCode = kc; }

    public char getKeyChar() { return keyChar; }
    public void setKeyChar(char c) { this.keyChar = c; }

    public int getExtendedKeyCode() { return keyCode; } // Same as getKeyCode()

    /** Returns the character for printable ASCII key codes, otherwise "Key#" plus the code. */
    public static String getKeyText(int keyCode) {
        // Codes 32 through 126 map to that ASCII character, so VK_SPACE gives " " and 65 gives
        // "A". Anything else falls through, so VK_ENTER gives "Key#10" and VK_DELETE gives
        // "Key#127".
        if (keyCode >= 32 && keyCode < 127) {
            return String.valueOf((char) keyCode);
        }
        return "Key#" + keyCode;
    }

    @Override
    public String paramString() {
        // keyChar is appended as a raw char, so CHAR_UNDEFINED appears as U+FFFF rather than as a
        // name.
        return "keyCode=" + keyCode + ",keyChar=" + keyChar;
    }
}
