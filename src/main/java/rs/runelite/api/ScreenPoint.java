/*
 * A position on the screen, measured in pixels.
 */
package rs.runelite.api;

/**
 * A point on the screen, in pixels.
 */
public record ScreenPoint(int x, int y) {

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
