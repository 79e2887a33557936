/*
 * Minimal text document contract: the length, a slice of text by offset and length, and
 * registration of document and undoable-edit listeners.
 */
package rx.swing.text;

import rx.swing.event.DocumentListener;
import rx.swing.event.UndoableEditListener;

public interface Document {
    int getLength();

    String getText(int offset, int length);

    void addDocumentListener(DocumentListener listener);

    void removeDocumentListener(DocumentListener listener);

    void addUndoableEditListener(UndoableEditListener listener);

    void removeUndoableEditListener(UndoableEditListener listener);
}
