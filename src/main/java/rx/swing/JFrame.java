package rx.swing;

import rx.awt.Container;
import rx.awt.Cursor;
import rx.awt.Dimension;
import rx.awt.Frame;
import rx.awt.image.BufferedImage;

/**
 * Top-level frame.  {@link #current()} returns the most recently
 * constructed frame.
 */
public class JFrame extends Frame {

    /**
     * Volatile so a frame constructed on one thread is seen by current() on another.
     */
    private static volatile JFrame current;

    private final JRootPane rootPane = new JRootPane();
    private boolean resizable = true;
    private Cursor cursor = Cursor.getDefaultCursor();

    /**
     * Creates a frame and records it as {@link #current()}.
     */
    public JFrame() {
        // The last constructed frame wins, and the reference is never cleared, not even by
        // dispose.
        current = this;
    }

    /**
     * Creates a frame with an initial title.
     *
     * @param title the value for the {@code title} property
     */
    public JFrame(String title) {
        // Delegates to the no-argument constructor so this frame is also recorded as current.
        this();
        setTitle(title);
    }

    /**
     * @return the most recently created frame, or {@code null} if no frame has
     *         been created yet
     */
    public static JFrame current() {
        return current;
    }

    /**
     * Exposes the underlying back-buffer for direct rendering operations.
     */
    public BufferedImage surface() {
        // Hands out the back buffer itself, so drawing on it changes what the frame shows.
        return backBuffer();
    }

    @Override
    public void setResizable(final boolean resizable) {
        this.resizable = resizable;
    }

    public boolean isResizable() {
        return resizable;
    }

    @Override
    public void setVisible(final boolean visible) {
        super.setVisible(visible);
    }

    @Override
    public void setCursor(final Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    public JRootPane getRootPane() {
        return rootPane;
    }

    public Dimension getMinimumSize() {
        // Always 0 x 0.
        return new Dimension(0, 0);
    }

    public static void setDefaultLookAndFeelDecorated(final boolean value) {
    }

    public Container getContentPane() {
        return this;
    }

    public void setFocusable(final boolean focusable) {
    }

    public void setDefaultCloseOperation(final int operation) {
    }

    public void pack() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public void toFront() {
    }

    @Override
    public void toBack() {
    }

    public boolean isActive() {
        // Always true.
        return true;
    }

    @Override
    public void setUndecorated(final boolean undecorated) {
    }

    public void setIconImage(final Object icon) {
    }
}
