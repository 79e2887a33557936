package rx.android;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

/** IME state, read through reflection. */
public final class Ime {

    public static final int UNKNOWN = -1;
    public static final int DOWN = 0;
    public static final int UP = 1;

    // Looked up once and reused on every later call.
    private static Method rootInsets;
    private static Method isVisible;
    private static Integer imeType;

    // Logged once, not on every failed read.
    private static boolean complained;

    private Ime() {
    }

    /**
     * Whether the soft keyboard is up. The view passed must be attached to its window, or
     * there are no insets to read, which in that case is {@link #UNKNOWN} rather than {@link
     * #DOWN}.
     */
    public static int state(View view) {
        // Without a view there is nothing to ask, so the caller falls back to its own state.
        if (view == null) return UNKNOWN;
        try {
            // Looked up by reflection so the class still loads where the method is missing; the
            // failure lands in the catch below.
            if (rootInsets == null) {
                rootInsets = View.class.getMethod("getRootWindowInsets");
            }
            Object insets = rootInsets.invoke(view);
            // Null while the view is not attached to a window.
            if (insets == null) return UNKNOWN;
            if (isVisible == null) {
                isVisible = Class.forName("android.view.WindowInsets").getMethod("isVisible", int.class);
                // imeType is set together with isVisible, so a non-null isVisible means both are
                // ready.
                imeType = (Integer) Class.forName("android.view.WindowInsets$Type").getMethod("ime").invoke(null);
            }
            return (Boolean) isVisible.invoke(insets, imeType) ? UP : DOWN;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            if (!complained) {
                complained = true;
                Log.i("Ime", "cannot read keyboard visibility on this device; the toggle falls back to its own bookkeeping: " + e);
            }
            return UNKNOWN;
        }
    }

    /**
     * What the bar should show: lit when the keyboard was read as up, and the caller's own
     * bookkeeping when it could not be read.
     */
    public static boolean lit(int state, boolean dirty) {
        // Only on a failed read does the caller's flag decide.
        if (state == UNKNOWN) return dirty;
        return state == UP;
    }

    /**
     * What pressing the key should do. {@code ownState} is the caller's own count of its toggles,
     * and it only counts when the read failed.
     */
    public static boolean wants(int state, boolean ownState) {
        // A failed read toggles the caller's own state; otherwise the request is the opposite of
        // what was read.
        if (state == UNKNOWN) return !ownState;
        return state != UP;
    }
}
