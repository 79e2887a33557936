/*
 * Carries whether the item was selected or deselected, next to the source and id.
 */
package rx.awt.event;

import rx.awt.AWTEvent;

/** An item, such as a check box, became selected or deselected. */
public class ItemEvent extends AWTEvent {
    public static final int ITEM_STATE_CHANGED = 701;
    public static final int SELECTED = 1;
    public static final int DESELECTED = 2;

    private final int stateChange;

    /**
     * The id is normally ITEM_STATE_CHANGED; neither it nor stateChange is checked.
     */
    public ItemEvent(Object source, int id, int stateChange) {
        super(source, id);
        this.stateChange = stateChange;
    }

    /** {@link #SELECTED} or {@link #DESELECTED}. */
    public int getStateChange() {
        return stateChange;
    }
}
