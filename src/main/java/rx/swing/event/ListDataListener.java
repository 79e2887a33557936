/*
 * Callbacks for list model changes: a range added, a range removed, or contents changed.
 */
package rx.swing.event;

public interface ListDataListener {
    void intervalAdded(ListDataEvent event);

    void intervalRemoved(ListDataEvent event);

    void contentsChanged(ListDataEvent event);
}
