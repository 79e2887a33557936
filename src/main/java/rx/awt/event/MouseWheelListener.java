package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public interface MouseWheelListener {
    /**
     * Called once per wheel event.
     */
    void mouseWheelMoved(MouseWheelEvent e);
}
