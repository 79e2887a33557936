/*
 * Two choices for the text on a skill card's progress bar, each a function of an XpSnapshot.
 */
package rs.plugins.xptracker;

import java.util.function.Function;

/** What the progress bar of a skill's card says. */
public enum XpProgressBarLabel {
    /**
     * The percent is truncated, not rounded: 99.9 shows as 99%.
     */
    PERCENTAGE(s -> (int) s.getPercent() + "%"),
    XP_LEFT(s -> XpTrackerPlugin.format(s.getXpRemaining()) + " left");

    private final Function<XpSnapshot, String> function;

    XpProgressBarLabel(Function<XpSnapshot, String> function) {
        this.function = function;
    }

    public Function<XpSnapshot, String> getFunction() {
        return function;
    }
}
