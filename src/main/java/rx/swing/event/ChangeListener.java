/*
 * Callback invoked with a ChangeEvent when a watched object's state changes.
 */
package rx.swing.event;

public interface ChangeListener {
    void stateChanged(ChangeEvent changeEvent);
}
