/*
 * Callbacks for resize, move, show and hide, each given a ComponentEvent.
 */
package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public interface ComponentListener {
    void componentResized(ComponentEvent e);
    void componentMoved(ComponentEvent e);
    void componentShown(ComponentEvent e);
    void componentHidden(ComponentEvent e);
}
