package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public interface FocusListener {
    /**
     * Implementers must handle both calls.
     */
    void focusGained(FocusEvent e);
    void focusLost(FocusEvent e);
}
