package rs.plugins.xptracker;

import java.util.function.Function;

/** What one cell of a skill's card shows. */
public enum XpPanelLabel {
    XP_GAINED("XP Gained", s -> XpTrackerPlugin.format(s.getXpGained())),
    XP_HOUR("XP/hr", s -> XpTrackerPlugin.format(s.getXpPerHour())),
    XP_LEFT("XP Left", s -> XpTrackerPlugin.format(s.getXpRemaining())),
    TIME_LEFT("Time left", s -> s.getXpPerHour() <= 0 ? "-"
            : XpTrackerPlugin.format(s.getXpRemaining() * 60 / s.getXpPerHour()) + " min");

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
