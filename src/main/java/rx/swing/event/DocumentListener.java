/*
 * Receives document edits through separate callbacks for insertions, removals and other changes.
 */
package rx.swing.event;

public interface DocumentListener {
    void insertUpdate(DocumentEvent event);

    void removeUpdate(DocumentEvent event);

    void changedUpdate(DocumentEvent event);
}
