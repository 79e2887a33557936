/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package rx.swing;

public class UnsupportedLookAndFeelException extends Exception {
    public UnsupportedLookAndFeelException(String message) {
        super(message);
    }
}
