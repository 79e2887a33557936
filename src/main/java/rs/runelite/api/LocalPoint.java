/*
 * Converts world or scene tile coordinates into local points at tile centres, and measures
 * distance between points. Anything outside the 104-tile scene maps to null.
 */
package rs.runelite.api;

import app.loot.Client;

/** A point in the loaded scene: 128 units a tile from its south-west corner, a tile's point at its centre. */
public record LocalPoint(int x, int y) {
    /** The scene's side, in tiles. */
    private static final int SCENE_SIZE = 104;

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /** The straight distance to {@code other}, in local units. */
    public int distanceTo(LocalPoint other) {
        // Euclidean distance truncated to an int: from (0,0) to (128,128) gives 181.
        return (int) Math.hypot(x - other.x, y - other.y);
    }

    /** The centre of world tile {@code position}; null when it is outside the loaded scene. */
    public static LocalPoint fromWorld(Position position) {
        return position == null ? null : fromWorld(position.getX(), position.getY());
    }

    public static LocalPoint fromWorld(int x, int y) {
        // Subtracts the scene's base so world tiles become scene tiles before the range check.
        return fromScene(x - Client.baseX, y - Client.baseY);
    }

    /** The centre of scene tile ({@code x}, {@code y}); null outside the scene. */
    public static LocalPoint fromScene(int x, int y) {
        if (x < 0 || y < 0 || x >= SCENE_SIZE || y >= SCENE_SIZE) {
            return null;
        }
        // Scene tile (3, 5) becomes (448, 704): 128 units per tile plus 64 to reach the centre.
        return new LocalPoint(x * 128 + 64, y * 128 + 64);
    }
}
