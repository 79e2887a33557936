package rx.awt.image;

import rx.awt.Image;

/** Something that yields an image. */
public interface ImageProducer {
    /**
     * May return null; FilteredImageSource then has no source and passes null on.
     */
    Image produce();
}
