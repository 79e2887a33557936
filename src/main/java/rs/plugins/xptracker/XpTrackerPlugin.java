/*
 * Keeps one XpTracker per skill id, created on that skill's first SkillLevelChanged event, plus a
 * total tracker that receives each skill's gain delta. The static helpers give the label enums and
 * card their icon, colour and number formatting. The trackers map is a ConcurrentSkipListMap, so
 * it iterates in skill index order and may be read while events arrive on another thread.
 */
package rs.plugins.xptracker;

import java.text.NumberFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import javax.inject.Inject;

import com.google.inject.Provides;

import rs.config.ConfigManager;
import rs.eventbus.Subscribe;
import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;
import rs.runelite.events.SkillLevelChanged;
import rs.raster.Sprite;
import rx.awt.Color;
import rx.awt.Image;

/** Tracks the experience each skill gains from the skill updates the client posts, for the host's XP view. */
@PluginDescriptor(
        name = "XP Tracker",
        description = "Experience gained and rates, per skill and in all",
        tags = {"experience", "levels", "panel"}
)
public class XpTrackerPlugin extends Plugin {
    /** The card colour of each skill, by index. */
    private static final int[] COLORS = {
            0x9B2020, 0x5C7FB8, 0x2E8B3C, 0xB03A3A, 0x4A7A2A, 0xC8C8A0, 0x3050C0, 0x702E8A, 0x6A4A22, 0x2E6E6E,
            0x5A8AC0, 0xD07020, 0x8A6A3A, 0x606060, 0x4A4A6A, 0x3A8A3A, 0x2A2A8A, 0x6A2A6A, 0x3A1A1A, 0x4A6A1A,
            0xB0A040, 0x7A5A2A, 0x9A7A5A, 0x2A6A8A, 0x6A4A2A};

    @Inject
    private XpTrackerConfig config;

    /** Each skill's tracker, by skill index, once it has had an update. */
    private final Map<Integer, XpTracker> trackers = new ConcurrentSkipListMap<>();
    /** Every skill's gains together. */
    private final XpTracker total = new XpTracker();

    @Provides
    XpTrackerConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(XpTrackerConfig.class);
    }

    @Override
    protected void shutDown() {
        // Only the per-skill trackers are cleared; the total keeps its start time and gains across
        // a restart of the plugin.
        trackers.clear();
    }

    @Subscribe
    public void onSkillLevelChanged(SkillLevelChanged changed) {
        final long now = System.currentTimeMillis();
        final long xp = (long) changed.getExperience();
        final XpTracker tracker = trackers.computeIfAbsent(changed.getSkillId(), k -> new XpTracker());
        // The total gets the difference in the skill's gain across this update. A skill's first
        // event adds 0, because it only sets that skill's start. Later events add exactly the new
        // gain: gained moving from 1,200 to 1,450 adds 250.
        final long before = tracker.getXpGained();
        tracker.update(xp, now);
        total.add(tracker.getXpGained() - before, now);
    }

    /** Whether tracking of {@code skill} is paused; it never is here. */
    public boolean isPaused(Integer skill) {
        return false;
    }

    /** The skill's icon, the sprite "skills/N". */
    public static Image iconOf(int skill) {
        return Sprite.loadImage("skills/" + skill);
    }

    public static Color colorOf(int skill) {
        // Indexes outside COLORS fall back to 0x4A6FA5.
        return new Color(skill >= 0 && skill < COLORS.length ? COLORS[skill] : 0x4A6FA5);
    }

    /** {@code value} with thousands separated. */
    public static String format(long value) {
        // Grouping follows the default locale, so 1234567 prints as 1,234,567 in English locales.
        return NumberFormat.getIntegerInstance().format(value);
    }
}
