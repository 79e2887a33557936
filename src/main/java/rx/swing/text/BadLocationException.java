/*
 * Checked exception carrying a message and the rejected offset, which offsetRequested returns.
 */
package rx.swing.text;

public class BadLocationException extends Exception {
    private final int offset;

    public BadLocationException(final String message, final int offset) {
        super(message);
        this.offset = offset;
    }

    public int offsetRequested() {
        return offset;
    }
}
