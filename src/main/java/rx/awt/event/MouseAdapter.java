/*
 * Every listener method has an empty body, so one instance can be registered as a mouse, motion
 * and wheel listener at once while a subclass overrides only the calls it needs.
 */
package rx.awt.event;

/** Empty mouse, motion and wheel callbacks, so a subclass overrides only those it wants. */
public abstract class MouseAdapter implements MouseListener, MouseMotionListener, MouseWheelListener {
    @Override
    public void mouseClicked(MouseEvent e) { }

    @Override
    public void mousePressed(MouseEvent e) { }

    @Override
    public void mouseReleased(MouseEvent e) { }

    @Override
    public void mouseEntered(MouseEvent e) { }

    @Override
    public void mouseExited(MouseEvent e) { }

    @Override
    public void mouseDragged(MouseEvent e) { }

    @Override
    public void mouseMoved(MouseEvent e) { }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) { }
}
