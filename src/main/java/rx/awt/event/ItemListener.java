package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public interface ItemListener {
    /**
     * Called once per item state change.
     */
    void itemStateChanged(ItemEvent e);
}
