/*
 * An immutable width and height, handed back by its getters unchanged; neither is checked.
 */
package rx.awt.image;

/** The size of a raster's pixel grid. */
public class SampleModel {
    private final int width;
    private final int height;

    public SampleModel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
