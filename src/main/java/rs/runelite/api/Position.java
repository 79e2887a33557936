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
        return new Position(Client.baseX + (localX >> 7), Client.baseY + (localY >> 7), plane);
    }
}
