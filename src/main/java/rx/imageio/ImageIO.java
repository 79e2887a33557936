package rx.imageio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import rx.awt.image.BufferedImage;
import rx.awt.image.Images;
import rx.awt.image.RenderedImage;
import rx.imageio.stream.ByteArrayImageInputStream;
import rx.imageio.stream.ImageInputStream;

/**
 * Decodes images into {@link BufferedImage}s given an input stream, URL,
 * file, or image stream. Reading is delegated to {@link Images} (and so to
 * {@link android.graphics.BitmapFactory}); writing a {@link BufferedImage} to
 * a file is supported. A failed read gives null; the reads still declare
 * {@link IOException}, as callers written for the JDK catch it.
 *
 * <p>Usage:
 * <pre>
 *   BufferedImage img = ImageIO.read(new URL(href));
 *   ImageIO.write(img, "png", new File(path));
 * </pre>
 *
 * @see ImageInputStream
 * @see Images
 * @see BufferedImage
 */
public final class ImageIO {

    private ImageIO() {}

    public static void setUseCache(boolean useCache)
    {
    }

    /**
     * Returns the image as a {@link BufferedImage} read from the given input
     * stream, or {@code null} if it cannot be read. The stream is not closed.
     */
    public static BufferedImage read(InputStream in) throws IOException {
        byte[] data = readAll(in);
        // A stream that yields no bytes gives null here without calling the decoder.
        return (data == null) ? null : Images.fromBytes(data);
    }

    /**
     * Returns the image as a {@link BufferedImage} read from the given URL, or
     * {@code null} if it cannot be read.
     */
    public static BufferedImage read(URL url) throws IOException {
        if (url == null)
            return null;
        try (InputStream in = url.openStream()) {
            return read(in);
        } catch (IOException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * Returns the image as a {@link BufferedImage} read from the given file,
     * or {@code null} if it cannot be decoded.
     */
    public static BufferedImage read(File file) throws IOException {
        // The absolute path is passed so the case-insensitive fallback always has a parent folder
        // to list.
        return (file == null) ? null : Images.fromFile(file.getAbsolutePath());
    }

    /**
     * Returns the image as a {@link BufferedImage} read from the given image
     * input stream, or {@code null} if it cannot be read.
     */
    public static BufferedImage read(ImageInputStream iis) {
        // The image stream's bytes are decoded whole, from the start, not from its current
        // position.
        return (iis == null) ? null : Images.fromBytes(iis.bytes());
    }

    /**
     * Returns an {@link ImageInputStream} wrapping the given source. An
     * {@link ImageInputStream} is returned as is; a {@link File}, an
     * {@link InputStream} or a {@code byte[]} is read into memory; any other
     * source, or one that cannot be read, yields {@code null}.
     */
    public static ImageInputStream createImageInputStream(Object input) {
        if (input instanceof ImageInputStream)
            return (ImageInputStream) input;
        if (input instanceof File) {
            File file = (File) input;
            // Directories and missing paths give null before any stream is opened.
            if (!file.isFile())
                return null;
            try (InputStream in = new java.io.FileInputStream(file)) {
                byte[] data = readAll(in);
                return (data == null) ? null : new ByteArrayImageInputStream(data);
            } catch (IOException e) {
                return null;
            }
        }
        if (input instanceof InputStream) {
            byte[] data = readAll((InputStream) input);
            // The caller's stream is read to its end but not closed; only streams opened here are
            // closed.
            return (data != null) ? new ByteArrayImageInputStream(data) : null;
        }
        if (input instanceof byte[])
            return new ByteArrayImageInputStream((byte[]) input);
        return null;
    }

    /**
     * Writes the image to the given destination: JPEG for {@code "jpeg"} or
     * {@code "jpg"}, PNG for any other format name. The supported source is a
     * {@link BufferedImage}; other images are not convertible here. Returns
     * whether the write succeeded.
     *
     * @param img    the image to write
     * @param format the output format name (case-insensitive)
     * @param file   the destination file
     * @return {@code true} if the image was written, {@code false} otherwise
     */
    public static boolean write(RenderedImage img, String format, File file) {
        if (!(img instanceof BufferedImage) || file == null)
            return false;
        android.graphics.Bitmap bitmap = ((BufferedImage) img).bitmap();
        if (bitmap == null)
            return false;
        // Any format other than jpg or jpeg, including null or an unknown name, is written as PNG.
        android.graphics.Bitmap.CompressFormat cf =
                ("jpg".equalsIgnoreCase(format) || "jpeg".equalsIgnoreCase(format))
                        ? android.graphics.Bitmap.CompressFormat.JPEG
                        : android.graphics.Bitmap.CompressFormat.PNG;
        // With PNG the quality value is ignored by Bitmap.compress, since PNG is lossless.
        int quality = 100;
        // Opening the stream creates or truncates the file first, so a failed compress can leave
        // an empty or partial file behind.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            return bitmap.compress(cf, quality, out);
        } catch (IOException | RuntimeException ignored) {
            return false;
        }
    }

    private static byte[] readAll(InputStream in) {
        if (in == null)
            return null;
        try {
            java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream(8192);
            byte[] tmp = new byte[8192];
            int n;
            // The loop stops on a read of zero bytes as well as at end of stream, so a stream that
            // briefly returns zero is cut short.
            while ((n = in.read(tmp)) > 0)
                bos.write(tmp, 0, n);
            // An empty stream gives null rather than an empty array, so callers treat it as
            // unreadable.
            return (bos.size() == 0) ? null : bos.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
