/*
 * Single callback for each UndoableEditEvent raised.
 */
package rx.swing.event;

public interface UndoableEditListener {
    void undoableEditHappened(UndoableEditEvent event);
}
