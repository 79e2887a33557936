/*
 * A mutable integer rectangle whose hit tests treat the right and bottom edges as outside.
 */
package rx.awt;

/** An integer rectangle: its top-left corner and its size. */
public class Rectangle implements Shape {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle() {
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * A fresh copy, so the caller may change it without moving this one.
     */
    @Override
    public Rectangle getBounds() {
        return new Rectangle(x, y, width, height);
    }

    /** Inside when {@code x <= px < x + width} and the same for y; an empty rectangle holds nothing. */
    @Override
    public boolean contains(int px, int py) {
        // Example: x=10 and width=5 hold px 10 to 14, but not 15.
        return width > 0 && height > 0 && px >= x && py >= y && px < x + width && py < y + height;
    }

    /** Whether the two share at least one pixel. */
    public boolean intersects(Rectangle r) {
        // A zero or negative side on either rectangle means no overlap, whatever the corners.
        if (width <= 0 || height <= 0 || r.width <= 0 || r.height <= 0) {
            return false;
        }
        // The edges are half-open, so rectangles that only touch, such as x 0..10 and 10..20, do
        // not intersect.
        return r.x < x + width && x < r.x + r.width && r.y < y + height && y < r.y + r.height;
    }
}
