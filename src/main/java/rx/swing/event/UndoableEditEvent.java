/*
 * Immutable pairing of the object that produced an edit with that UndoableEdit, delivered to an
 * UndoableEditListener.
 */
package rx.swing.event;

import rx.swing.undo.UndoableEdit;

public class UndoableEditEvent {
    private final Object source;
    private final UndoableEdit edit;

    public UndoableEditEvent(final Object source, final UndoableEdit edit) {
        this.source = source;
        this.edit = edit;
    }

    public Object getSource() {
        return source;
    }

    public UndoableEdit getEdit() {
        return edit;
    }
}
