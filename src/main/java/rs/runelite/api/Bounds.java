/*
 * Bounds exposed as minimum and maximum values on the x, y and z axes.
 */
package rs.runelite.api;

/** An axis-aligned box: its least and greatest value on each of three axes. */
public interface Bounds {
    int getMinX();

    int getMinY();

    int getMaxX();

    int getMaxY();

    int getMinZ();

    int getMaxZ();
}
