package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public abstract class FocusAdapter implements FocusListener {

    /**
     * Empty bodies let subclasses override only the callback they need.
     */
    @Override
    public void focusGained(FocusEvent e) { }

    @Override
    public void focusLost(FocusEvent e) { }
}
