/*
 * Immutable event that records only the object whose state changed.
 */
package rx.swing.event;

public class ChangeEvent {
    private final Object source;

    public ChangeEvent(final Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
