/*
 * Maps local points to screen positions by asking the launcher's game view, which must already
 * exist. Each method passes null points straight through, so callers can chain it with the
 * LocalPoint lookups that return null outside the scene.
 */
package rs.runelite.api;

import rs.gui.Launcher;
import rs.runelite.Point2;
import rx.awt.Graphics2D;
import rx.awt.Point;
import rx.awt.Polygon;

/** Where the scene (the launcher's game view) shows local points and tiles on the screen. */
public final class Perspective {
    private Perspective() {
    }

    /** The outline of the tile at {@code point}; null without a point. */
    public static Polygon getTilePolygon(LocalPoint point) {
        // The final argument 1 asks for a single-tile outline.
        return point == null ? null : Launcher.getInstance().getGameView().getTilePolygon(new Point2(point.getX(), point.getY()), 1);
    }

    /** Where the ground at {@code point} shows; null without a point. */
    public static ScreenPoint localToScreen(LocalPoint point, int plane) {
        if (point == null) {
            return null;
        }
        // Uses height 0, the ground; the plane argument isn't used.
        final Point p = Launcher.getInstance().getGameView().toScreen(point.getX(), point.getY(), 0);
        return new ScreenPoint(p.x, p.y);
    }

    /** Where to write {@code text} centred over {@code point}, {@code height} units above the ground. */
    public static ScreenPoint getCanvasTextLocation(Graphics2D g, LocalPoint point, String text, int height) {
        if (point == null) {
            return null;
        }
        final Point p = Launcher.getInstance().getGameView().toScreen(point.getX(), point.getY(), height);
        // Moves left by half the text width so the text is centred: a 40-pixel string starts 20
        // pixels left of the point. Without a Graphics2D there is no shift.
        return new ScreenPoint(p.x - (g == null ? 0 : g.getFontMetrics().stringWidth(text)) / 2, p.y);
    }
}
