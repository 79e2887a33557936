/*
 * Single callback that receives each ListSelectionEvent.
 */
package rx.swing.event;

public interface ListSelectionListener {
    void valueChanged(ListSelectionEvent event);
}
