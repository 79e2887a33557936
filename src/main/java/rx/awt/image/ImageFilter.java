package rx.awt.image;

/** Base filter; {@link #setColorModel} and {@link #setDimensions} do nothing. */
public class ImageFilter implements ImageConsumer {
    /**
     * The same instance is returned for every consumer.
     */
    public ImageFilter getFilterInstance(Object consumer) {
        return this;
    }

    public void setColorModel(ColorModel model) {
    }

    public void setDimensions(int width, int height) {
    }
}
