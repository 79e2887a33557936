/*
 * Holds one position and returns a new Point copy on each call.
 */
package rx.awt;

public class PointerInfo {
    private final Point location;

    PointerInfo(Point location) {
        this.location = location;
    }

    public Point getLocation() {
        return new Point(location.x, location.y);
    }
}
