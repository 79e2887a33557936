package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public interface MouseMotionListener {
    /**
     * Drag and plain move are reported apart.
     */
    void mouseDragged(MouseEvent e);
    void mouseMoved(MouseEvent e);
}
