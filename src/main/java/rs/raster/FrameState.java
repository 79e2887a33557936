/*
 * Keeps two static flags: the view last reported and whether a change of view still waits for a
 * full redraw. assertState raises the second flag only when the view differs, and clear lowers it
 * again.
 */
package rs.raster;

/**
 * Whether the whole frame must be drawn again: the frame says each time which view it is in (the
 * game, or an interface over the whole screen), and a change of view needs a full redraw until the
 * frame has drawn everything ({@link #clear}).
 */
public final class FrameState {

    /**
     * Starts true, so only a call to assertState(false) can mark the first change.
     */
    private static boolean state = true;
    private static boolean changed;

    private FrameState() {
    }

    public static void assertState(boolean state) {
        if (state != FrameState.state) {
            FrameState.state = state;
            changed = true;
        }
    }

    public static boolean needsRedraw() {
        return changed;
    }

    public static void clear() {
        changed = false;
    }
}
