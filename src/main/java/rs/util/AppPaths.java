/*
 * Answers where the client keeps its files and whether it runs embedded; both are plain lookups
 * that keep no state.
 */
package rs.util;

import java.io.File;

/**
 * The client's data folder: the system property "runex.home" when it is set, else
 * ${user.home}/.runex/. The path ends with a separator, so callers append names directly.
 */
public final class AppPaths {

    private AppPaths() {
    }

    /**
     * Whether the client runs inside a host that owns its window instead of in a desktop frame of
     * its own. This build runs only inside the Android host.
     */
    public static boolean isEmbedded() {
        return true;
    }

    public static String getBaseDirectory() {
        final String home = System.getProperty("runex.home");
        // The Android activity sets user.home to the app's files folder before the client starts,
        // so there this resolves to that folder's .runex plus a separator.
        final String dir = home != null ? home : System.getProperty("user.home") + File.separator + ".runex";
        return dir.endsWith(File.separator) ? dir : dir + File.separator;
    }
}
