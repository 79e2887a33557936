/*
 * Converts between local points and world tiles using the client's current base and plane, and
 * derives the region a tile lies in.
 */
package rs.runelite.api;

import app.loot.Client;

/**
 * A world tile: x and y in tiles, and the plane.
 */
public record Position(int x, int y, int plane) {

    /**
     * The world tile that holds a point in the loaded region's local coordinates (128 units a
     * tile).
     */
    public static Position fromLocal(int localX, int localY, int plane) {
        // Shifting right by 7 divides by 128: local x 448 at base 3200 gives tile 3203.
        return new Position(Client.baseX + (localX >> 7), Client.baseY + (localY >> 7), plane);
    }

    /** The world tile of a local point, on the plane shown. */
    public static Position fromLocal(LocalPoint local) {
        // Takes the client's current plane, because local points don't carry one.
        return fromLocal(local.getX(), local.getY(), Client.plane);
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getPlane() {
        return plane;
    }

    /** The 64 x 64 tile region it lies in: (x / 64) * 256 + y / 64. */
    public int getRegionId() {
        // Tile (3200, 3200) gives 50 << 8 | 50 = 12850.
        return (x >> 6) << 8 | (y >> 6);
    }
}
