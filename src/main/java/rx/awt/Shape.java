/*
 * Declares a shape through two required methods, contains(int,int) and getBounds, and the default
 * methods derive every other query from them. Path iteration and getBounds2D use the integer
 * bounding rectangle. Double coordinates are truncated to int before testing. Rectangle
 * containment checks two corners, and intersection compares against the bounds rather than the
 * exact outline.
 */
package rx.awt;

import rx.awt.geom.AffineTransform;
import rx.awt.geom.PathIterator;
import rx.awt.geom.Point2D;
import rx.awt.geom.Rectangle2D;
import rx.awt.geom.VertexPathIterator;

/**
 * Stub AWT classes for Android.
 */
public interface Shape {
    boolean contains(int x, int y);
    Rectangle getBounds();
    /**
     * The default path is the bounding box, so a non-rectangular shape is iterated as its
     * rectangle unless it overrides this.
     */
    default PathIterator getPathIterator(AffineTransform at) {
        Rectangle b = getBounds();
        return VertexPathIterator.ofRect(b.x, b.y, b.width, b.height, at);
    }
    default PathIterator getPathIterator(AffineTransform at, double flatness) {
        return getPathIterator(at);
    }
    default Rectangle2D getBounds2D() {
        Rectangle b = getBounds();
        return new Rectangle2D.Double(b.x, b.y, b.width, b.height);
    }

    // Default implementations based on contains(int,int) + getBounds()
    default boolean contains(double x, double y) {
        // The cast truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0.
        return contains((int) x, (int) y);
    }
    default boolean contains(Rectangle2D r) {
        // For a 10x10 rectangle at (0,0), the corners tested are (0,0) and (9,9).
        if (r == null) return false;
        // Simplified: check only the top-left and bottom-right corners
        return contains(r.getX(), r.getY()) && contains(r.getMaxX() - 1, r.getMaxY() - 1);
    }
    default boolean intersects(Rectangle2D r) {
        if (r == null) return false;
        // Each value is truncated on its own, so (0.5, 0.5, 2.9, 2.9) becomes Rectangle(0, 0, 2,
        // 2).
        return getBounds().intersects(new Rectangle((int)r.getX(), (int)r.getY(), (int)r.getWidth(), (int)r.getHeight()));
    }
    default boolean intersects(double x, double y, double w, double h) {
        return getBounds().intersects(new Rectangle((int) x, (int) y, (int) w, (int) h));
    }
    default boolean contains(double x, double y, double w, double h) {
        return contains(x, y) && contains(x + w - 1, y + h - 1);
    }
    default boolean contains(Point2D p) {
        return p != null && contains(p.getX(), p.getY());
    }
}
