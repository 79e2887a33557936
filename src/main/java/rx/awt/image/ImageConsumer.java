package rx.awt.image;

/** Marker type for classes that receive image data, such as {@link ImageFilter}. */
public interface ImageConsumer {
}
