/*
 * Serves both as a listener for edit events and as an edit itself, yet keeps no state. Each query
 * answers false or zero, and each command does nothing. Events pass their edit to addEdit, and its
 * false result is dropped.
 */
package rx.swing.undo;

import rx.swing.event.UndoableEditEvent;
import rx.swing.event.UndoableEditListener;

/**
 * Undo manager stub: forwards received edits to {@link #addEdit(UndoableEdit)}, which records nothing.
 */
public class UndoManager implements UndoableEditListener, UndoableEdit {
    // ~ Methods ----------------------------------------------------------------------------------------------------

    @Override
    public void undoableEditHappened(UndoableEditEvent event) {
        // A null event is skipped without error, but a non-null event carrying a null edit is
        // still passed on.
        if (event != null) {
            addEdit(event.getEdit());
        }
    }

    @Override
    public boolean addEdit(UndoableEdit edit) {
        // Always false, so no edit is ever reported as taken in.
        return false;
    }

    @Override
    public boolean canRedo() {
        return false;
    }

    @Override
    public boolean canUndo() {
        return false;
    }

    public void discardAllEdits() {}

    public int getLimit() {
        // Stays 0 whatever setLimit received, because no limit is stored.
        return 0;
    }

    @Override
    public void redo() {}

    public void setLimit(int limit) {}

    @Override
    public void undo() {}
}
