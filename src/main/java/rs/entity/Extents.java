/*
 * Holds the minimum and maximum X, Y and Z values of a box and returns them through the Bounds
 * getters. The constructor and fields are package-private, so only rs.entity code creates or
 * changes one.
 */
package rs.entity;

import rs.runelite.api.Bounds;

public class Extents implements Bounds {
    int minX, minY;
    int maxX, maxY;
    int minZ, maxZ;

    /**
     * Values are stored as given, with no check that a minimum is below its maximum.
     */
    Extents(int minX, int minY, int maxX, int maxY, int minZ, int maxZ) {

        this.minX = minX;
        this.minY = minY;

        this.maxX = maxX;
        this.maxY = maxY;

        this.minZ = minZ;
        this.maxZ = maxZ;
    }

    @Override
    public int getMinX() {
        return minX;
    }

    @Override
    public int getMinY() {
        return minY;
    }

    @Override
    public int getMaxX() {
        return maxX;
    }

    @Override
    public int getMaxY() {
        return maxY;
    }

    @Override
    public int getMinZ() {
        return minZ;
    }

    @Override
    public int getMaxZ() {
        return maxZ;
    }
}
