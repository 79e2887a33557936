package rx.awt.image;

import android.graphics.Bitmap;

import rx.awt.Image;

/**
 * Applies an {@link RGBImageFilter} to a source image when the image is asked
 * for. Any other kind of filter, or a missing source, leaves the source as it
 * is.
 */
public class FilteredImageSource implements ImageProducer {
    private final Image source;
    private final RGBImageFilter filter;

    public FilteredImageSource(ImageProducer producer, ImageFilter filter) {
        // The producer is asked for its image once, at construction, so later changes to what it
        // produces are not seen.
        this.source = producer == null ? null : producer.produce();
        // A filter that is not an RGBImageFilter is dropped, so filtered returns the source
        // unchanged.
        this.filter = filter instanceof RGBImageFilter ? (RGBImageFilter) filter : null;
    }

    public FilteredImageSource(Image image, RGBImageFilter filter) {
        this.source = image;
        this.filter = filter;
    }

    /** The filtered image, or the source if it cannot be filtered. */
    public Image filtered() {
        if (filter == null || source == null) {
            return source;
        }
        BufferedImage out = source instanceof BufferedImage
                ? (BufferedImage) source : copyOf(source);
        // When the copy fails, the unfiltered source is returned.
        return out == null ? source : filter.apply(out);
    }

    @Override
    public Image produce() {
        return filtered();
    }

    private static BufferedImage copyOf(Image im) {
        int w = im.getWidth(null), h = im.getHeight(null);
        if (w <= 0 || h <= 0) {
            return null;
        }
        // The copy is always ARGB, whatever the source's type.
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Bitmap bm = im.bitmap();
        if (bm == null) {
            return null;
        }
        // The pixels are read from the source's bitmap, so for a BufferedImage source any pending
        // overlay drawing would be included.
        bm.getPixels(out.data(), 0, w, 0, 0, w, h);
        return out;
    }
}
