package rx.awt.desktop;

/**
 * Stub AWT classes for Android.
 */
public enum QuitStrategy {
    /**
     * Only the two constants below exist.
     */
    NORMAL_EXIT,
    CLOSE_ALL_WINDOWS
}
