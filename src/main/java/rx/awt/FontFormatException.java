package rx.awt;

/**
 * Replacement for java.awt.FontFormatException
 *
 */
public class FontFormatException extends Exception {
    /**
     * Constructor
     *
     * @param message Message
     */
    public FontFormatException (String message) {
        // Message-only exception with no cause.
        super (message);
    }
}
