/*
 * A ComponentEvent that only defines the ids FOCUS_GAINED and FOCUS_LOST. The id itself is stored
 * unchecked.
 */
package rx.awt.event;

/**
 * Stub AWT classes for Android.
 */
public class FocusEvent extends ComponentEvent {

    public static final int FOCUS_GAINED = 1004;
    public static final int FOCUS_LOST = 1005;

    public FocusEvent(Object source, int id) {
        super(source, id);
    }
}
