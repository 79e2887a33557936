/*
 * One shared default source reports drag images as unsupported and a fixed drag threshold of 5.
 */
package rx.awt.dnd;

/**
 * Stub AWT classes for Android.
 */
public class DragSource {

    private static final DragSource DEFAULT = new DragSource();

    public static DragSource getDefaultDragSource() {
        return DEFAULT;
    }

    public static boolean isDragImageSupported() {
        return false;
    }

    public int getDragThreshold() {
        return 5;
    }
}
