/*
 * Keeps a drop-down's items in a list and tracks a single selected index, where -1 means nothing
 * is selected. Adding to an empty box selects the first item, clearing resets the selection, and
 * the setters ignore out-of-range requests. The listener, renderer and list-data methods all do
 * nothing, so selection changes are never reported.
 */
package rx.swing;

import java.util.ArrayList;
import java.util.List;

import rx.awt.event.ActionEvent;
import rx.awt.event.ActionListener;
import rx.awt.event.ItemListener;
import rx.swing.event.ListDataEvent;
import rx.swing.event.ListDataListener;

/**
 * Drop-down list component.
 *
 * @param <E> item type of the list
 */
public class JComboBox<E> extends JComponent implements ListDataListener, ActionListener {

    private final List<E>                   items = new ArrayList<E>();
    /**
     * Either -1 or a valid index into items; each method that changes the list or the selection
     * keeps it in that range.
     */
    private int                             selectedIndex = -1;

    public JComboBox() {
    }

    public JComboBox(final Object[] items) {
        if (items != null) {
            for (final Object o : items) {
                // Unchecked cast: under erasure a wrong element type is not caught here and only
                // fails later, where an E is used.
                this.items.add((E) o);
            }
        }
        // A null or empty array leaves the selection at -1; otherwise the first item is selected.
        if (!this.items.isEmpty()) {
            selectedIndex = 0;
        }
    }

    public void addItem(final E item) {
        items.add(item);
        // Only the first item added to an empty box becomes selected; later additions leave the
        // selection as it is.
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
    }

    public int getItemCount() {
        return items.size();
    }

    public E getItemAt(final int index) {
        // An out-of-range index throws IndexOutOfBoundsException from the backing ArrayList.
        return items.get(index);
    }

    public void removeAllItems() {
        items.clear();
        selectedIndex = -1;
    }

    public Object getSelectedItem() {
        if (selectedIndex < 0) {
            return null;
        }
        return items.get(selectedIndex);
    }

    public void setSelectedItem(final Object item) {
        // Matches by equals and takes the first hit: for items a, b, a, selecting a gives index 0.
        // An unknown item leaves the selection as it was.
        final int i = items.indexOf(item);
        if (i >= 0) {
            selectedIndex = i;
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(final int selectedIndex) {
        // -1 is allowed and clears the selection; with three items, setSelectedIndex(3) is
        // silently ignored.
        if (selectedIndex >= -1 && selectedIndex < items.size()) {
            this.selectedIndex = selectedIndex;
        }
    }

    public void setRenderer(final ListCellRenderer<? super E> renderer) {}

    /**
     * Listeners are discarded, so nothing is ever notified.
     */
    public void addActionListener(final ActionListener listener) {}

    @Override
    public void actionPerformed(final ActionEvent event) {}

    public void removeActionListener(final ActionListener listener) {}

    public void addItemListener(final ItemListener listener) {}

    public void removeItemListener(final ItemListener listener) {}

    @Override
    public void contentsChanged(final ListDataEvent e) {}

    @Override
    public void intervalAdded(final ListDataEvent e) {}

    @Override
    public void intervalRemoved(final ListDataEvent e) {}
}
