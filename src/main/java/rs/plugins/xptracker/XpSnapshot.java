/*
 * An immutable value built by XpTracker.snapshot. Lombok's @Value makes the fields private and
 * final and generates getters such as getXpPerHour, which the label enums call.
 */
package rs.plugins.xptracker;

import lombok.Value;

/** A tracker's numbers at one moment: the level and the goal it climbs to, what was gained, the rate, how far along. */
@Value
public class XpSnapshot {
    int startLevel;
    int endLevel;
    /** The experience of the goal: the next level's, or the most a skill holds once past 99. */
    int endGoalXp;
    long xpGained;
    long xpRemaining;
    long xpPerHour;
    /** How far from the level's start to the goal, 0-100. */
    double percent;
}
