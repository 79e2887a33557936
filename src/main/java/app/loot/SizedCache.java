/*
 * Adds nothing to LruCache; the constructor only passes the capacity through.
 */
package app.loot;

/** The model caches' name for {@link LruCache}. */
public class SizedCache extends LruCache {

    public SizedCache(int capacity) {
        super(capacity);
    }
}
