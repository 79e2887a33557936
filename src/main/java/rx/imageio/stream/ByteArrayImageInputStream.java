/*
 * Returns the same array it was given on every call, so changes to that array are seen by readers.
 */
package rx.imageio.stream;

/** An {@link ImageInputStream} over a byte array, which it does not copy. */
public class ByteArrayImageInputStream implements ImageInputStream {
    private final byte[] data;

    public ByteArrayImageInputStream(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] bytes() {
        return data;
    }
}
