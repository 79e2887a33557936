/*
 * Accumulates experience for one skill or, through add, for the sum of all skills, and turns it
 * into an XpSnapshot on demand. The first update or add fixes the starting point and start time.
 * After that, a skill tracker recomputes gained from absolute values, while the total tracker adds
 * deltas. snapshot derives level, goal, rate and progress from the stored values each time it is
 * called.
 */
package rs.plugins.xptracker;

import app.loot.Client;

/** One skill's experience since tracking began (or, for the total, every skill's): what was gained and how fast. */
public class XpTracker {
    /** The most experience a skill holds. */
    public static final int MAX_XP = 200_000_000;

    /**
     * -1 marks a tracker that has had no value yet, since real experience is 0 or more.
     */
    private long startXp = -1;
    private long currentXp;
    private long gained;
    private long startMillis;

    /** The skill's experience is now {@code xp}; the first value sets where gains count from. */
    void update(long xp, long now) {
        if (startXp < 0) {
            startXp = xp;
            startMillis = now;
        }
        currentXp = xp;
        gained = xp - startXp;
    }

    /** Adds {@code xp} gained somewhere (the total tracker). */
    void add(long xp, long now) {
        if (startXp < 0) {
            startXp = 0;
            startMillis = now;
        }
        gained += xp;
        currentXp += xp;
    }

    public long getXpGained() {
        return gained;
    }

    /** The numbers as they are now. */
    public XpSnapshot snapshot() {
        return snapshot(System.currentTimeMillis());
    }

    XpSnapshot snapshot(long now) {
        final int level = Client.getLevelForXp(currentXp);
        final boolean maxed = level >= 99;
        // Past level 99 the goal is MAX_XP and progress counts from level 99's experience. Below
        // it, progress runs from the current level's start to the next level's.
        final long goal = maxed ? MAX_XP : Client.getXpForLevel(level + 1);
        final long from = maxed ? Client.getXpForLevel(99) : Client.getXpForLevel(level);
        // This holds elapsed milliseconds, at least 1 so the rate never divides by zero. The rate
        // scales by 3,600,000 ms per hour: 1,000 XP in 60,000 ms gives 60,000 XP/hr. Percent is
        // capped at 100, and a goal not above its start reports 100.
        final long hours = Math.max(1, now - startMillis);
        return new XpSnapshot(level, maxed ? 99 : level + 1, (int) goal, gained, Math.max(0, goal - currentXp),
                gained * 3_600_000L / hours,
                goal > from ? Math.min(100, 100.0 * (currentXp - from) / (goal - from)) : 100);
    }
}
