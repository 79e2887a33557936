package rx.imageio.stream;

/** Encoded image data held in memory, read whole by {@code ImageIO.read}. */
public interface ImageInputStream {
    /** All the encoded bytes, from the start. */
    byte[] bytes();
}
