package rx.awt;

import rx.awt.image.BufferedImage;
import rx.awt.image.ImageObserver;
import rx.awt.image.ImageProducer;

/** Minimal {@code java.awt.Image} subset, backed by an Android {@code Bitmap} */
public abstract class Image {

    public abstract int getWidth(ImageObserver observer);

    public abstract int getHeight(ImageObserver observer);

    public int getWidth() {
        return getWidth(null);
    }

    public int getHeight() {
        return getHeight(null);
    }

    public void flush() {
    }

    /**
     * Only buffered images hand out Graphics; this base version always throws.
     */
    public Graphics getGraphics() {
        throw new UnsupportedOperationException("getGraphics() on a non-buffered Image");
    }

    /** A resampled copy at the given size, or this when there is nothing to resample */
    public Image getScaledInstance(int width, int height, int hints) {
        android.graphics.Bitmap src = bitmap();
        if (src == null || width <= 0 || height <= 0) {
            return this;
        }
        // scale with bilinear filtering, then copy the pixels into a new ARGB image
        android.graphics.Bitmap scaled = android.graphics.Bitmap.createScaledBitmap(src, width, height, true);
        int[] argb = new int[width * height];
        scaled.getPixels(argb, 0, width, 0, 0, width, height);
        if (scaled != src) {
            scaled.recycle();
        }
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        result.setRGB(0, 0, width, height, argb, 0, width);
        return result;
    }

    // a producer that yields this image
    public ImageProducer getSource() {
        return () -> Image.this;
    }

    public abstract android.graphics.Bitmap bitmap();
}
