/*
 * Seven callbacks, each given a WindowEvent: opened, closing, closed, iconified, deiconified,
 * activated and deactivated.
 */
package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public interface WindowListener {
    void windowOpened(WindowEvent e);
    void windowClosing(WindowEvent e);
    void windowClosed(WindowEvent e);
    void windowIconified(WindowEvent e);
    void windowDeiconified(WindowEvent e);
    void windowActivated(WindowEvent e);
    void windowDeactivated(WindowEvent e);
}
