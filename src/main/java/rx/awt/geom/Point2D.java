/*
 * An abstract point whose subclasses supply the double coordinates.
 */
package rx.awt.geom;

/** A position in double coordinates. */
public abstract class Point2D {
    public abstract double getX();

    public abstract double getY();
}
