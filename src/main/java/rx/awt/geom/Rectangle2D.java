/*
 * Gives double rectangles their far edges, integer bounds and hit test from the four abstract
 * getters, which the Double subclass backs with public fields.
 */
package rx.awt.geom;

import rx.awt.Rectangle;
import rx.awt.Shape;

/** A rectangle in double coordinates. */
public abstract class Rectangle2D implements Shape {
    public abstract double getX();

    public abstract double getY();

    public abstract double getWidth();

    public abstract double getHeight();

    /**
     * The right edge, taken as x plus width.
     */
    public double getMaxX() {
        return getX() + getWidth();
    }

    public double getMaxY() {
        return getY() + getHeight();
    }

    /** The smallest integer rectangle that covers this one. */
    @Override
    public Rectangle getBounds() {
        // Floor of the corner and ceiling of the far edges: x 1.5 with width 2 gives x 1, right
        // edge ceil(3.5)=4, width 3.
        int x = (int) Math.floor(getX());
        int y = (int) Math.floor(getY());
        return new Rectangle(x, y, (int) Math.ceil(getMaxX()) - x, (int) Math.ceil(getMaxY()) - y);
    }

    @Override
    public boolean contains(int px, int py) {
        // Half-open as in Rectangle, so a point on the right or bottom edge is outside, and an
        // empty or negative size holds nothing.
        return getWidth() > 0 && getHeight() > 0
                && px >= getX() && py >= getY() && px < getMaxX() && py < getMaxY();
    }

    /**
     * Mutable fields, read through the getters.
     */
    public static class Double extends Rectangle2D {
        public double x;
        public double y;
        public double width;
        public double height;

        public Double(double x, double y, double width, double height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        @Override
        public double getX() {
            return x;
        }

        @Override
        public double getY() {
            return y;
        }

        @Override
        public double getWidth() {
            return width;
        }

        @Override
        public double getHeight() {
            return height;
        }
    }
}
