/*
 * Config group xptracker: which XpPanelLabel fills each of the four cells of a skill card and
 * which XpProgressBarLabel the bar shows. By default the cells show gained, XP left, rate and time
 * left, and the bar shows a percentage.
 */
package rs.plugins.xptracker;

import rs.config.Config;
import rs.config.ConfigGroup;
import rs.config.ConfigItem;

@ConfigGroup("xptracker")
public interface XpTrackerConfig extends Config {
    @ConfigItem(position = 1, keyName = "xpPanelLabel1", name = "Top-left XP info label", description = "")
    default XpPanelLabel getTopLeftLabel() {
        return XpPanelLabel.XP_GAINED;
    }

    @ConfigItem(position = 2, keyName = "xpPanelLabel2", name = "Top-right XP info label", description = "")
    default XpPanelLabel getTopRightLabel() {
        return XpPanelLabel.XP_LEFT;
    }

    @ConfigItem(position = 3, keyName = "xpPanelLabel3", name = "Bottom-left XP info label", description = "")
    default XpPanelLabel getBottomLeftLabel() {
        return XpPanelLabel.XP_HOUR;
    }

    @ConfigItem(position = 4, keyName = "xpPanelLabel4", name = "Bottom-right XP info label", description = "")
    default XpPanelLabel getBottomRightLabel() {
        return XpPanelLabel.TIME_LEFT;
    }

    @ConfigItem(position = 5, keyName = "progressBarLabel", name = "Progress bar label", description = "")
    default XpProgressBarLabel getProgressBarLabel() {
        return XpProgressBarLabel.PERCENTAGE;
    }
}
