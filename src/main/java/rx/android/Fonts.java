package rx.android;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the original client's fonts from their bytes, keys each by the family name in the file's
 * sfnt {@code name} table, and hands the faces back by that name.
 */
public final class Fonts {
    private static final String TAG = "RuneX";

    private Fonts() {}

    /** Loaded faces, by family name. */
    private static final Map<String, Typeface> LOADED = new ConcurrentHashMap<>();

    /**
     * Where font files are written to be loaded from by path, once {@link #attach} has found the
     * cache directory.
     */
    private static volatile File dir;

    /**
     * Numbers the fallback names of fonts without a name table: Font-1, Font-2 and so on.
     */
    private static int counter;

    /**
     * Points font files at a {@code fonts} directory in the Context's cache directory.
     */
    public static void attach(Context context) {
        if (context == null) return;
        File cache = context.getCacheDir();

        if (cache == null) return;
        File fonts = new File(cache, "fonts");

        // dir stays null when the directory cannot be made. load then falls back to
        // java.io.tmpdir.
        if (fonts.isDirectory() || fonts.mkdirs()) dir = fonts;
    }

    /**
     * Reads a font file and takes its {@code name} table for the key everything below looks it up
     * by; a file without a name gets a numbered one.
     * @return the font name on success, {@code null} otherwise.
     */
    public static String load(InputStream in) {
        if (in == null) return null;

        try {
            var bytes = readAll(in);
            String family = familyOf(bytes);
            // A nameless font gets a new number each time, so loading the same bytes twice gives
            // two entries.
            if (family == null) family = "Font-" + (++counter);

            // A family already loaded is not written again. The first face under a name is kept.
            if (LOADED.get(family) != null) return family;

            File store = dir;
            if (store == null) {
                String tmp = System.getProperty("java.io.tmpdir");
                store = tmp == null ? null : new File(tmp);

                if (store == null || (!store.isDirectory() && !store.mkdirs())) {
                    Log.w(TAG, "no writable directory for fonts - " + family + " stays unloaded");
                    return null;
                }
            }
            // Characters other than letters, digits, dot, underscore and hyphen become '_'.
            // Families that differ only in such characters share a file, and the later one
            // overwrites it.
            File file = new File(store, family.replaceAll("[^A-Za-z0-9._-]", "_") + ".ttf");
            try (OutputStream writer = new FileOutputStream(file)) {
                writer.write(bytes);
            }
            // Loaded from a file rather than from bytes in memory, so a directory is needed.
            Typeface face = Typeface.createFromFile(file);

            if (face == null) return null;
            LOADED.put(family, face);
            Log.i(TAG, "font loaded: " + family + " (" + bytes.length + " bytes)");
            return family;
        } catch (Exception | LinkageError failed) {
            // Until a family has been loaded the client paints with the system face.
            Log.w(TAG, "font could not be loaded: " + failed);
            return null;
        }
    }

    /**
     * The face built by {@link #load}, looked up by the name it arrived under.
     */
    public static Typeface typeface(String family) {
        return family == null ? null : LOADED.get(family);
    }

    /**
     * @return the first of these names that has actually been loaded, in the order given.
     */
    public static Typeface first(String... families) {
        for (var family : families) {
            var typeface = LOADED.get(family);
            if (typeface != null) return typeface;
        }
        return null;
    }

    public static Set<String> names() {
        return new TreeSet<>(LOADED.keySet());
    }

    /**
     * @return the font's family name (nameID 1), read from the sfnt {@code name} table, preferring
     * a Windows (platform 3) record. {@code null} when no name is found or the bytes cannot be read.
     */
    public static String familyOf(byte[] font) {
        try {
            // numTables is big-endian, after the sfnt version tag (00 01 00 00 or "true")
            int tables = u16(font, 4);
            int nameTable = -1;

            for (int i = 0; i < tables; ++i) {
                // Table directory entries are 16 bytes each and begin right after the 12-byte
                // header.
                int entry = 12 + i * 16;

                // Directory entry: tag[4] checkSum[4] offset[4] length[4], all big-endian
                if (font[entry] == 'n' && font[entry + 1] == 'a'
                        && font[entry + 2] == 'm' && font[entry + 3] == 'e') {
                    // The unsigned 32-bit offset is cast to int. An offset above Integer.MAX_VALUE
                    // goes negative and is then treated as no name table.
                    nameTable = (int) u32(font, entry + 8);
                    break;
                }
            }
            if (nameTable < 0) return null;

            // version(2) count(2) stringOffset(2), then count 12-byte records
            int records = u16(font, nameTable + 2);
            // Record offsets count from this point, the name table start plus stringOffset.
            int strings = nameTable + u16(font, nameTable + 4);

            String family = null;

            for (int i = 0; i < records; ++i) {
                int record = nameTable + 6 + i * 12;
                // platformID, EncodingID, languageID, nameID, length, offset
                int platform = u16(font, record);

                // Only nameID 1, the family name, is read.
                if (u16(font, record + 6) != 1) continue;
                int length = u16(font, record + 8);
                int offset = strings + u16(font, record + 10);

                // A string running past the end is skipped, not fatal. Other out-of-range reads
                // throw and give null below.
                if (offset < 0 || offset + length > font.length) continue;

                // Platform 3 (Windows) stores UTF-16BE; the others are read as Latin-1.
                Charset charset = platform == 3 ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1;
                String name = new String(font, offset, length, charset).trim();

                // A non-Windows name is only a fallback. The first non-empty one is kept, and a
                // Windows record replaces it.
                if (!name.isEmpty() && (family == null || platform == 3)) family = name;
                // The first non-empty Windows family name ends the search.
                if (platform == 3 && family != null) return family;
            }

            return family;
        } catch (RuntimeException truncated) {
            // A table pointing past the end means the bytes are not a font this can read.
            return null;
        }
    }

    /**
     * Reads a stream to its end.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        var buffer = new ByteArrayOutputStream();
        byte[] block = new byte[8192];

        // Stops at end of stream, when read returns -1. The block is never empty, so read does not
        // return 0.
        for (int read; (read = in.read(block)) > 0; ) buffer.write(block, 0, read);
        return buffer.toByteArray();
    }

    //region sfnt readers
    private static int u16(byte[] bytes, int at) {
        // Big-endian, as every sfnt field is. The masks stop sign extension.
        return ((bytes[at] & 0xff) << 8) | (bytes[at + 1] & 0xff);
    }

    private static long u32(byte[] bytes, int at) {
        return ((long) u16(bytes, at) << 16) | u16(bytes, at + 2);
    }
    //endregion

    /**
     * The families the client asks for by name.
     */
    public static final String STANDARD = "RuneScape Standard", BOLD = "RuneScape Bold Font",
            SMALL = "RuneScape Small";

    /**
     * Factor for how large a family is drawn, relative to its own size.
     */
    public static float scaleFor(String family) {
        // A null or unknown family falls through to 1.0.
        if (SMALL.equals(family)) return SMALL_LABEL;
        if (BOLD.equals(family) || STANDARD.equals(family)) return BOLD_BODY;

        // Everything else is painted at its own size.
        return 1.0f;
    }

    /**
     * How much larger the small family, and the bold and standard families, are drawn.
     */
    private static final float SMALL_LABEL = 1.42f, BOLD_BODY = 1.14f;
}
