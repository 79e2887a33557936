/*
 * A mutable point; the no-argument form starts at the origin.
 */
package rx.awt;

/** A position in integer coordinates. */
public class Point {
    public int x;
    public int y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
