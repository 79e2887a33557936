/*
 * Immutable record of a selection change: its source, the first and last indexes of the affected
 * range, and whether the change is still adjusting.
 */
package rx.swing.event;

public class ListSelectionEvent {
    private final Object source;
    private final int firstIndex;
    private final int lastIndex;
    private final boolean adjusting;

    /**
     * Indexes are stored exactly as given. Nothing checks that firstIndex is no greater than
     * lastIndex or that either index is non-negative.
     */
    public ListSelectionEvent(final Object source, final int firstIndex, final int lastIndex, final boolean adjusting) {
        this.source = source;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        this.adjusting = adjusting;
    }

    public Object getSource() {
        return source;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public boolean getValueIsAdjusting() {
        return adjusting;
    }
}
