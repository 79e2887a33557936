package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public interface KeyListener {
    /**
     * Pressed, released and typed arrive as separate calls.
     */
    void keyPressed(KeyEvent e);
    void keyReleased(KeyEvent e);
    void keyTyped(KeyEvent e);
}
