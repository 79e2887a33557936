package rx.awt;

/**
 * Stub AWT classes for Android.
 */
public interface Stroke {
}
