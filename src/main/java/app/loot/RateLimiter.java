/*
 * Counts calls per x,y pair and reports a pair as limited once it is called too often in quick
 * succession. All state is static and guarded by the synchronized isLimited, and the whole table
 * is dropped every WINDOW_MS regardless of activity.
 */
package app.loot;

import java.util.HashMap;
import java.util.Map;

public class RateLimiter {

    private static final long WINDOW_MS = 300000L;
    private static final long BLOCK_MS = 30000L;
    private static final int MAX_HITS = 50;
    private static Map<String, Entry> entries = new HashMap<>();
    private static long windowStart = 0;

    public static synchronized boolean isLimited(int x, int y) {
        long now = System.currentTimeMillis();
        // Window reset discards every entry, blocked ones included, so a limited pair is released
        // at the latest when the window rolls over.
        if (now - windowStart >= WINDOW_MS) {
            entries.clear();
            windowStart = System.currentTimeMillis();
        }
        String key = x + "," + y;
        Entry e = entries.get(key);
        if (e != null) {
            // An entry idle longer than BLOCK_MS is removed and replaced below by a fresh one with
            // one hit, so this call is not limited.
            if (e.expiresAt < System.currentTimeMillis()) {
                entries.remove(key);
            } else {
                e.hits++;
                e.expiresAt = System.currentTimeMillis() + BLOCK_MS;
                // From the MAX_HITS-th call within the block period on, every call is limited until
                // the key has gone BLOCK_MS without a call.
                return e.hits >= MAX_HITS;
            }
        }
        entries.put(key, new Entry(x, y));
        return false;
    }

    static class Entry {

        public int tileX, tileY, hits;
        public long expiresAt;

        public Entry(int tileX, int tileY) {
            this.tileX = tileX;
            this.tileY = tileY;
            this.hits = 1;
            this.expiresAt = System.currentTimeMillis() + BLOCK_MS;
        }
    }
}
