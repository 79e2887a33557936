/*
 * Four choices for one cell of a skill's XP card; each pairs its caption with a function that
 * turns an XpSnapshot into text, with numbers grouped by XpTrackerPlugin.format.
 */
package rs.plugins.xptracker;

import java.util.function.Function;

/** What one cell of a skill's card shows. */
public enum XpPanelLabel {
    XP_GAINED("XP Gained", s -> XpTrackerPlugin.format(s.getXpGained())),
    XP_HOUR("XP/hr", s -> XpTrackerPlugin.format(s.getXpPerHour())),
    XP_LEFT("XP Left", s -> XpTrackerPlugin.format(s.getXpRemaining())),
    /**
     * A rate of zero or less shows "-" instead of dividing by zero.
     */
    TIME_LEFT("Time left", s -> {
        if (s.getXpPerHour() <= 0) {
            return "-";
        }
        // Remaining XP over the hourly rate, in seconds: 5,000 left at 20,000/hr gives 900 s,
        // shown as 0:15:00. Hours do not wrap, so 30 hours shows as 30:00:00.
        final long seconds = s.getXpRemaining() * 3600 / s.getXpPerHour();
        return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    });

    private final String label;
    private final Function<XpSnapshot, String> function;

    XpPanelLabel(String label, Function<XpSnapshot, String> function) {
        this.label = label;
        this.function = function;
    }

    public String getLabel() {
        return label;
    }

    public Function<XpSnapshot, String> getFunction() {
        return function;
    }
}
