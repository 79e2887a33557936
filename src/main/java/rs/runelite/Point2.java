package rs.runelite;

/**
 * A point in the scene's local coordinates (128 units a tile).
 */
public record Point2(int x, int y) {
}
