package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public interface ActionListener {
    /**
     * Receives the event once per action.
     */
    void actionPerformed(ActionEvent e);
}
