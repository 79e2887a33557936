/*
 * A mutable size with public fields; the getters widen them to double.
 */
package rx.awt;

/** A width and a height. */
public class Dimension {
    public int width;
    public int height;

    /**
     * Both sides start at 0.
     */
    public Dimension() {
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
