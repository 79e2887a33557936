package rx.awt.image;

/**
 * An {@link ImageFilter} that transforms each pixel independently by
 * overriding {@link #filterRGB}. Subclasses implement the transform; {@link
 * #apply(BufferedImage)} drives it across every pixel into a new image.
 */
public abstract class RGBImageFilter extends ImageFilter {

    /** Whether the filter may work on indexed-colour pixels directly. */
    protected boolean canFilterIndexColorModel = false;

    /**
     * Returns the filtered version of the given argument, or {@code null} if
     * the argument is {@code null}. The result is a new {@link BufferedImage};
     * the source is not modified.
     */
    public BufferedImage apply(BufferedImage src) {
        if (src == null)
            return null;
        final int w = src.getWidth();
        final int h = src.getHeight();
        // The output is always ARGB, whatever the source type.
        final BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        final int[] in = src.pixelsNow();
        final int[] res = out.data();
        // an RGB source without alpha is treated as fully opaque
        final int a = (src.getType() == BufferedImage.TYPE_INT_RGB) ? 0xFF000000 : 0;
        for (int y = 0; y < h; y++) {
            final int ys = y * w;
            for (int x = 0; x < w; x++)
                res[x + ys] = filterRGB(x, y, in[x + ys] | a);
        }
        return out;
    }

    @Override
    public void setColorModel(ColorModel model) {
    }

    /** Does nothing here. */
    public void substituteColorModel(ColorModel oldModel, ColorModel newModel) {
    }

    /**
     * Transforms one pixel's RGB value.
     *
     * @param x    the pixel's x coordinate
     * @param y    the pixel's y coordinate
     * @param rgb  the pixel's ARGB value
     * @return the new ARGB value at this location
     */
    public abstract int filterRGB(int x, int y, int rgb);
}
