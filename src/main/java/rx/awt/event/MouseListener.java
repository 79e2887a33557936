/*
 * Five callbacks, each given a MouseEvent: click, press, release, enter and exit.
 */
package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public interface MouseListener {
    void mouseClicked(MouseEvent e);
    void mousePressed(MouseEvent e);
    void mouseReleased(MouseEvent e);
    void mouseEntered(MouseEvent e);
    void mouseExited(MouseEvent e);
}
