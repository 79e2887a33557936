/*
 * Immutable event holding just the source object of a popup menu change.
 */
package rx.swing.event;

public class PopupMenuEvent {
    private final Object source;

    public PopupMenuEvent(final Object source) {
        this.source = source;
    }

    public Object getSource() {
        return source;
    }
}
