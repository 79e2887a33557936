/*
 * Reads and raises a static int field on the client class through reflection, so the detail level
 * is in place before the client is built. describe reports the same field for the diagnostics
 * notes, and both go through mode() to find it.
 */
package rx.android;

import java.lang.reflect.Field;

/**
 * The client's texture detail. The desktop client starts at its plainest level; the host raises
 * it to the textured level before the client is built, so that what it loads at boot is loaded
 * for that level.
 */
public final class Detail {
    /** The textured level; 0 is flat colour. */
    public static final int TEXTURED = 1;

    private Detail() {}

    /** Sets the client's texture mode to {@link #TEXTURED} unless it is already there or above. */
    public static void raise() {
        try {
            Field mode = mode();
            // Only raises: a mode already at 1 or above, say 2, is left as it is.
            if (mode.getInt(null) < TEXTURED) mode.setInt(null, TEXTURED);
            Diagnostics.note("texture detail", describe());
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            Diagnostics.note("texture detail", "left as it was: " + e);
        }
    }

    public static String describe() {
        try {
            int now = mode().getInt(null);
            return (now >= TEXTURED ? "textured" : "flat") + " (texture mode " + now + ")";
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return "unreadable: " + e;
        }
    }

    private static Field mode() throws ReflectiveOperationException {
        Field mode = ClientHost.clientClass("app.loot.Client").getDeclaredField("textureMode");
        mode.setAccessible(true);
        return mode;
    }
}
