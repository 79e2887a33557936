/*
 * Backs a list model with an ArrayList that only grows, through addElement.
 */
package rx.swing;

import java.util.ArrayList;
import java.util.List;

/** A list model over a growing list of items. */
public class DefaultListModel<E> implements ListModel<E> {
    private final List<E> items = new ArrayList<>();

    public DefaultListModel() {
    }

    public void addElement(E element) {
        items.add(element);
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public E getElementAt(int index) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return items.get(index);
    }
}
