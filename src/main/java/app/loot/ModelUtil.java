/*
 * Pure helpers over packed frame ids, with no state.
 */
package app.loot;

/**
 * Facts about animation frame ids. A frame id packs the frame file that holds it (high 16 bits)
 * and the frame's index in that file (low 16 bits); -1 is no frame.
 */
public final class ModelUtil {

    private ModelUtil() {
    }

    public static int readFileId(int frameId) {
        // The unsigned shift keeps the result in 0..65535, so for -1 it yields 65535 rather than
        // -1.
        return frameId >>> 16;
    }

    /**
     * True when the frame leaves the faces' alpha alone, so a model posed in it may share its
     * alpha with the model it was copied from: that is, when there is no frame.
     */
    public static boolean flagBits(int frameId) {
        return frameId == -1;
    }
}
