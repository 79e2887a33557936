package rx.awt.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.android.Compat;
import rx.android.Sprites;

/**
 * Decodes images into {@link BufferedImage}s through {@link BitmapFactory}.
 *
 * <p>Loading a file tries the path as given, then a case-insensitive match in
 * the same folder, then a stand-in supplied by {@link Sprites}.
 */
public final class Images {

    private Images() {}

    private static BitmapFactory.Options options() {
        return new BitmapFactory.Options();
    }

    /**
     * The image at the given path, or a case-insensitive match of it, or the
     * stand-in {@link Sprites} offers for it; null when none decodes. The
     * outcome is reported to {@link Sprites#asked}.
     */
    public static BufferedImage fromFile(String name) {
        if (name == null)
            return null;
        Bitmap bitmap = BitmapFactory.decodeFile(name, options());
        BufferedImage image = convert(bitmap);
        if (image == null) {
            String cased = casedLike(name);
            if (cased != null)
                image = convert(BitmapFactory.decodeFile(cased, options()));
        }
        if (image == null)
            image = convert(standIn(name));
        // Reported exactly once per call, after every fallback has been tried, so the flag
        // reflects the final outcome.
        Sprites.asked(name, image != null);
        return image;
    }

    /** The stand-in {@link Sprites} provides for the given name, or null. */
    static Bitmap standIn(String name) {
        try (InputStream in = Sprites.open(name)) {
            return in == null ? null : BitmapFactory.decodeStream(in, null, options());
        } catch (IOException | RuntimeException ignored) {
            return null;
        }
    }

    /**
     * The path of an existing file in the same folder whose name matches the
     * given one ignoring case. Null when nothing matches.
     */
    public static String casedLike(String name) {
        try {
            // A bare name with no folder part has no parent, so no case-insensitive match is
            // attempted for it.
            File wanted = new File(name);
            File folder = wanted.getParentFile();
            if (folder == null)
                return null;
            Map<String, String> folderListing = listing(folder);
            if (folderListing == null)
                return null;
            // Keys are lower-cased with Locale.ROOT on both sides, so a default locale with
            // special casing rules cannot make a lookup miss.
            String real = folderListing.get(wanted.getName().toLowerCase(Locale.ROOT));
            return real == null ? null : new File(folder, real).getPath();
        } catch (RuntimeException ignored) {
            return null;
        }
    }

    /**
     * The file names in a folder, keyed by lower-cased name. Cached per folder
     * path: a folder is listed once. An empty listing is remembered and
     * reported as null.
     */
    private static final java.util.Map<String, Map<String, String>>
            FOLDERS = new java.util.concurrent.ConcurrentHashMap<>();

    private static Map<String, String> listing(File folder) {
        // The cache is never refreshed: files added to a folder after its first listing are not
        // seen by later lookups.
        Map<String, String> cached = FOLDERS.get(folder.getPath());
        if (cached != null)
            return cached.isEmpty() ? null : cached;
        // A folder that cannot be listed is cached as an empty map, so it is not listed again and
        // is reported as null like an empty folder.
        String[] names = folder.list();          // null = not a real directory
        Map<String, String> listing = new HashMap<>();
        if (names != null)
            for (String real : names)
                listing.put(real.toLowerCase(Locale.ROOT), real);
        // Two threads may list the same folder at once; the last put wins, and both listings hold
        // the same names.
        FOLDERS.put(folder.getPath(), listing);
        return listing.isEmpty() ? null : listing;
    }

    /** The image read from a URL, or null. */
    public static BufferedImage fromUrl(final URL url) {
        if (url == null)
            return null;
        try (InputStream in = url.openStream()) {
            return fromBytes(Compat.readAllBytes(in));
        } catch (IOException | RuntimeException ignored) {
            return null;
        }
    }

    /** The image decoded from encoded bytes, or null. */
    public static BufferedImage fromBytes(final byte[] bytes) {
        if (bytes == null || bytes.length == 0)
            return null;
        return convert(BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options()));
    }

    /** Copies the bitmap's ARGB pixels into a new image and recycles the bitmap. */
    private static BufferedImage convert(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width <= 0 || height <= 0)
            return null;
        // width * height is an int product; a very large bitmap could overflow it before the array
        // is allocated.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The bitmap is recycled only after its pixels are copied; callers must not use the bitmap
        // they passed in afterwards.
        bitmap.recycle();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        return image;
    }
}
