/*
 * Fills rows of the task list and tracks their total height. Each call places the row's text node
 * in TaskInterface's tree and re-applies the whole tree, so build must have run first.
 */
package rs.widget.bank.task;

import rs.ui.Widget;

/** The rows of the task list: row i is the text widget 57017 + 2i over its base 57018 + 2i. */
public final class TaskList {

    public static final int ROW_HEIGHT = 20;
    /** The height of the rows written so far. */
    public static int contentHeight;
    /** The widget the selected task's description shows in. */
    public static int descriptionWidgetId = 57221;

    private TaskList() {
    }

    /** Writes {@code text} into row {@code slot}, shown, grows the list to take it and lays the list out. */
    public static void setEntry(int slot, String text) {
        // Slot 3 gives text 57023 over base 57024, placed at (5, 65), and raises contentHeight to
        // at least 80; contentHeight never shrinks here.
        int id = 57017 + slot * 2;
        Widget.getWidget(id).text = text;
        Widget.getWidget(id).hidden = false;
        Widget.getWidget(id + 1).hidden = false;
        TaskInterface.container.add(id).setPosition(5, slot * ROW_HEIGHT + 5);
        contentHeight = Math.max(contentHeight, (slot + 1) * ROW_HEIGHT);
        TaskInterface.container.apply();
    }
}
