/*
 * Copies a stream to its end into memory, standing in for a JDK call that older Android levels
 * lack.
 */
package rx.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** JDK calls that older Android levels lack. */
public final class Compat {
    private Compat() {
    }

    /** {@code InputStream.readAllBytes()}: everything left in the stream, which is not closed. */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Loops until read reports -1 at end of stream, copying only the n bytes each pass filled;
        // an empty stream gives a zero-length array.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
