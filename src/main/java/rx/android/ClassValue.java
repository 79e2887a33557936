package rx.android;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Stand-in for java.lang.ClassValue, which Android's runtime does not ship: one value per class,
 * computed on first read and kept in a map whose keys are held weakly.
 *
 * computeValue runs outside the lock, so two threads racing on the same class may both compute;
 * the first value stored is the one every caller gets.
 */
public abstract class ClassValue<T> {
    /**
     * Subclasses supply computeValue; the map's weak keys let classes unload.
     */
    protected ClassValue() {}

    private final Map<Class<?>, T> values = new WeakHashMap<>();

    protected abstract T computeValue(Class<?> type);

    public T get(Class<?> type) {
        synchronized (values) {
            if (values.containsKey(type)) {
                return values.get(type);
            }
        }
        // Computed unlocked so a slow computeValue does not block readers of other classes.
        T fresh = computeValue(type);
        synchronized (values) {
            // Another thread may have stored while this one computed; its value wins and this one
            // is dropped.
            if (values.containsKey(type)) {
                return values.get(type);
            }
            values.put(type, fresh);
            return fresh;
        }
    }

    public void remove(Class<?> type) {
        synchronized (values) {
            values.remove(type);
        }
    }
}
