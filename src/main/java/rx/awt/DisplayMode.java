/*
 * An immutable width and height with no getters.
 */
package rx.awt;

/** The size of a display. */
public final class DisplayMode {
    private final int width;
    private final int height;

    public DisplayMode(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
