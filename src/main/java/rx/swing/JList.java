/*
 * Pairs a list model with an array of selected indices. The model is never null, because null is
 * replaced by an empty DefaultListModel. Selection is stored as given, with no check against the
 * model size or the selection mode. Only getSelectedValuesList relates the two, and it skips
 * indices outside the current model. Listeners, renderer, orientation and scrolling are no-ops.
 */
package rx.swing;

import java.util.ArrayList;
import java.util.List;

import rx.swing.event.ListSelectionListener;

/**
 * Scrollable list of items with selection support.
 *
 * @param <E> item type of the list
 */
public class JList<E> extends JComponent {

    public static final int VERTICAL                  = 0;
    public static final int VERTICAL_WRAP             = 1;
    public static final int HORIZONTAL_WRAP           = 2;
    public static final int SINGLE_SELECTION          = 0;
    public static final int SINGLE_INTERVAL_SELECTION = 1;
    public static final int MULTIPLE_INTERVAL_SELECTION = 2;

    private ListModel<E> model;
    /**
     * An empty array means no selection; indices keep the order in which they were given.
     */
    private int[]        selectedIndices = new int[0];
    private int          selectionMode   = SINGLE_SELECTION;

    /**
     * Initialise using an empty list.
     */
    public JList() {
        this.model = new DefaultListModel<E>();
    }

    /**
     * Initialise using the given model.
     *
     * @param model the model to use
     */
    public JList(final ListModel<E> model) {
        this.model = (model != null) ? model : new DefaultListModel<E>();
    }

    /**
     * Initialise using the given array of elements.
     *
     * @param items items to use
     */
    public JList(final Object[] items) {
        final DefaultListModel<E> m = new DefaultListModel<E>();
        if (items != null) {
            for (final Object o : items) {
                // Unchecked cast: elements of the wrong type are only detected where an E is used.
                m.addElement((E) o);
            }
        }
        this.model = m;
    }

    public ListModel<E> getModel() {
        return model;
    }

    public void setModel(final ListModel<E> model) {
        this.model = (model != null) ? model : new DefaultListModel<E>();
    }

    public void setSelectedIndices(final int[] indices) {
        // Cloned so that later changes to the caller's array do not alter the selection; null
        // clears it.
        this.selectedIndices = (indices == null) ? new int[0] : indices.clone();
    }

    public int[] getSelectedIndices() {
        // A copy is returned, so callers cannot change the stored selection.
        return selectedIndices.clone();
    }

    public int getSelectedIndex() {
        // Returns the first index as stored, not the smallest: a selection of {3, 1} gives 3.
        return selectedIndices.length == 0 ? -1 : selectedIndices[0];
    }

    public List<E> getSelectedValuesList() {
        final List<E> selected = new ArrayList<E>();
        for (final int index : selectedIndices) {
            // Indices beyond the current model are skipped: with two elements, a selection of {0,
            // 5} yields one value. This also covers stale indices left after setModel.
            if (index >= 0 && index < model.getSize()) {
                selected.add(model.getElementAt(index));
            }
        }
        return selected;
    }

    public void setSelectionMode(final int selectionMode) {
        // Only recorded; setSelectedIndices does not enforce it.
        this.selectionMode = selectionMode;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public void clearSelection() {
        this.selectedIndices = new int[0];
    }

    public void addListSelectionListener(final ListSelectionListener listener) {}

    public Object getSelectedValue() {
        // Always null, whatever is selected; use getSelectedValuesList instead.
        return null;
    }

    public void setCellRenderer(final ListCellRenderer<? super E> renderer) {}

    public void setLayoutOrientation(final int orientation) {}

    public void ensureIndexIsVisible(final int index) {}
}
