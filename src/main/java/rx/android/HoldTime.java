/*
 * Holds the long-press threshold in a cached static, loading it lazily from a small text file
 * under user.home and clamping every value read or set to 150..1000 ms. set changes only the
 * cached value; save must be called to keep it.
 */
package rx.android;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * How long a finger must stay down before the press counts as a right click. The player sets it
 * on the settings panel's slider; it is kept in a file in the app's files folder ({@code
 * user.home}).
 */
public final class HoldTime {
    public static final long MIN = 150L, MAX = 1000L, DEFAULT = 500L;

    private static final String TAG = "RuneX";
    private static final String FILE = "hold-time";

    /**
     * -1 means not read yet; volatile so a value set on one thread is seen on another.
     */
    private static volatile long ms = -1L;

    private HoldTime() {}

    /** The hold time in milliseconds; read from its file the first time. */
    public static long current() {
        if (ms < 0) ms = read();
        return ms;
    }

    /** Takes a new hold time, kept within {@link #MIN}..{@link #MAX}; returns what was kept. */
    public static long set(long wanted) {
        // For example 2000 is kept as 1000, and 50 as 150.
        ms = Math.max(MIN, Math.min(MAX, wanted));
        return ms;
    }

    /** Writes the hold time to its file. */
    public static void save() {
        File file = file();
        // Without user.home there is nowhere to write, so nothing is saved.
        if (file == null) return;
        try {
            // current() reads the file first if nothing was set, so saving an untouched value
            // writes back what was loaded or the default.
            Files.write(file.toPath(), Long.toString(current()).getBytes(StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException failed) {
            Log.w(TAG, "could not keep the hold time: " + failed);
        }
    }

    /** The hold time in words, for the slider. */
    public static String describe(long ms) {
        return ms + " ms";
    }

    private static long read() {
        File file = file();
        if (file == null || !file.isFile()) return DEFAULT;
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            // A file holding 90 gives 150; text that is not a number throws and falls through to
            // the default.
            return Math.max(MIN, Math.min(MAX, Long.parseLong(text)));
        } catch (IOException | RuntimeException unreadable) {
            // A missing or damaged file gives the default; the next save writes a good one.
            return DEFAULT;
        }
    }

    private static File file() {
        String home = System.getProperty("user.home");
        return home == null ? null : new File(home, FILE);
    }
}
