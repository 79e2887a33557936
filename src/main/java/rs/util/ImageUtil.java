/*
 * Loads an image resource relative to a class and turns a missing resource or a read failure into
 * null instead of an exception.
 */
package rs.util;

import java.io.IOException;
import java.io.InputStream;

import rx.awt.image.BufferedImage;
import rx.imageio.ImageIO;

/** Images shipped beside the classes. */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** The image {@code path} next to {@code owner} on the class path, or null when it is missing or unreadable. */
    public static BufferedImage loadImageResource(Class<?> owner, String path) {
        // Try-with-resources closes the stream whether or not the read succeeds.
        try (InputStream in = owner.getResourceAsStream(path)) {
            return in == null ? null : ImageIO.read(in);
        } catch (IOException e) {
            return null;
        }
    }
}
