/*
 * An immutable width and height, set once at construction and not read back.
 */
package rx.awt;

/** The drawing size of a component or display. */
public class GraphicsConfiguration {
    private final int width;
    private final int height;

    public GraphicsConfiguration(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
