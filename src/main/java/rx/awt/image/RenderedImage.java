package rx.awt.image;

/**
 * The read-only contract of a {@link BufferedImage}: its width and height.
 */
public interface RenderedImage {

    /**
     * @return the image's width in pixels
     */
    int getWidth();

    /**
     * @return the image's height in pixels
     */
    int getHeight();
}
