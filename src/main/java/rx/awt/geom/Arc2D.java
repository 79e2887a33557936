/*
 * Describes an elliptical arc by its bounding box, start angle, extent and a closure type that
 * decides how the ends are joined; bounds and hit tests use the whole box.
 */
package rx.awt.geom;

import rx.awt.Rectangle;
import rx.awt.Shape;

/**
 * A part of the outline of an ellipse. Angles are in degrees, counter-clockwise from three
 * o'clock, as {@link Arcs} converts them for {@code Canvas.drawArc}.
 */
public abstract class Arc2D implements Shape {
    /** Closure types; {@link Arcs#useCenter} draws {@link #PIE} through the centre. */
    public static final int OPEN = 0;
    public static final int CHORD = 1;
    public static final int PIE = 2;

    /**
     * The arc with double fields that are public and mutable.
     */
    public static class Double extends Arc2D {
        /** The box of the whole ellipse. */
        public double x;
        public double y;
        public double width;
        public double height;
        /**
         * Degrees where the sweep begins; extent is the sweep length in degrees.
         */
        public double start;
        public double extent;
        /** One of {@link #OPEN}, {@link #CHORD}, {@link #PIE}. */
        public int type;

        public Double(double x, double y, double w, double h, double start, double extent, int type) {
            this.x = x;
            this.y = y;
            this.width = w;
            this.height = h;
            this.start = start;
            this.extent = extent;
            this.type = type;
        }

        /** The box of the whole ellipse, not only of the arc. */
        @Override
        public Rectangle getBounds() {
            // Rounded outward through Rectangle2D, so a box at x 0.5 with width 2 becomes x 0 with
            // width 3.
            return new Rectangle2D.Double(x, y, width, height).getBounds();
        }

        /** Tested against {@link #getBounds()}. */
        @Override
        public boolean contains(int px, int py) {
            // Points outside the arc but inside its box count as inside.
            return getBounds().contains(px, py);
        }
    }
}
