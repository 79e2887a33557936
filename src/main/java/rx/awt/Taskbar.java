/*
 * One shared instance, reached through getTaskbar, reports that neither the taskbar nor any
 * Feature is supported and ignores badge and attention requests.
 */
package rx.awt;

/**
 * Stub AWT classes for Android.
 */
public class Taskbar {

    public enum Feature {
        ICON_BADGE_NUMBER,
        ICON_BADGE_TEXT,
        PROGRESS_VALUE,
        USER_ATTENTION
    }

    private Taskbar() {
    }

    private static final Taskbar INSTANCE = new Taskbar();

    public static Taskbar getTaskbar() {
        return INSTANCE;
    }

    public static boolean isTaskbarSupported() {
        return false;
    }

    /**
     * Returns false for every feature, including null.
     */
    public boolean isSupported(Feature feature) {
        return false;
    }

    public void setIconBadge(String badge) {
        // No-op
    }

    public void requestUserAttention(boolean enabled, boolean critical) {
        // No-op
    }

    public void requestWindowUserAttention(Window window) {
        // No-op
    }
}
