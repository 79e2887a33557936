package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public abstract class MouseMotionAdapter implements MouseMotionListener {

    /**
     * Empty bodies let subclasses override just one motion callback.
     */
    @Override
    public void mouseDragged(MouseEvent e) { }

    @Override
    public void mouseMoved(MouseEvent e) { }
}
