/*
 * Keeps one shared drop-down panel in a static field. getPanel returns null until init has run,
 * and each later init replaces the panel it hands out.
 */
package rs.ui.builder.style;

import rs.ui.widget.dropdown.DropDownPanel;

/** Readies what every drop-down shares: the one panel that shows the open list (32431). */
public final class DropDownStyles {

    private static DropDownPanel panel;

    private DropDownStyles() {
    }

    public static void init() {
        panel = new DropDownPanel();
    }

    /** The panel that shows the open drop-down's list. */
    public static DropDownPanel getPanel() {
        return panel;
    }
}
