/*
 * Static overlay drawing helpers with no state. renderPolygon fills first and outlines second, so
 * the border is painted over the fill's edge and stays visible.
 */
package app.loot;

import rx.awt.Color;
import rx.awt.Graphics2D;
import rx.awt.Polygon;

/**
 * Drawing helpers for the overlays.
 */
public final class GraphicsUtil {

    private GraphicsUtil() {
    }

    /** Fills {@code polygon} with {@code fill}, then outlines it with {@code border}. */
    public static void renderPolygon(Graphics2D g, Polygon polygon, Color fill, Color border) {
        g.setColor(fill);
        g.fill(polygon);
        g.setColor(border);
        g.draw(polygon);
    }
}
