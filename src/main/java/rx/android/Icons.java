package rx.android;

import java.lang.reflect.Field;

public final class Icons {

    /** The cache size asked for, scaled to the heap this process was given. */
    public static final int WANT = sized(Runtime.getRuntime().maxMemory());

    /** The client's own cache size, and the floor of what {@link #sized} asks for. */
    public static final int STOCK = 100;

    private Icons() {
    }

    /** Counted on every icon build. Racy by design: an increment lost now and then only
     * makes the reported figure a little low. */
    private static volatile long builds;
    /**
     * The count of builds at the last survey, so describe can report how many came since.
     */
    private static long sampledBuilds;
    private static long sampledAt;
    private static int lastFree = -1;

    public static void built() {
        builds++;
    }

    /** The occupancy row: builds and their rate since the last survey, what the free slot
     * count says happened in between, and the cache size after trying to enlarge it to
     * {@link #WANT}. */
    public static String describe() {
        long now = System.nanoTime();
        // Zero on the first survey, which makes pressure leave out the rate rather than divide by
        // a huge interval.
        long since = sampledAt == 0 ? 0 : now - sampledAt;
        // Read before sampledBuilds is overwritten, or the difference would always be zero.
        long built = builds - sampledBuilds;
        sampledAt = now;
        sampledBuilds = builds;
        int f = free();
        int cap = capacity();
        // lastFree is passed as before and then assigned f in the same expression, so moved
        // compares the previous survey with this one, and the next call sees this reading.
        return pressure(builds, built, since, f, cap) + "; " + moved(lastFree, lastFree = f, cap)
                + "; " + roomier(WANT);
    }

    /** What the free slot counts of two surveys say happened between them.
     *
     * A full cache evicts one entry for every one it takes, so its free count stays at zero
     * and cannot show insertion. */
    public static String moved(int before, int now, int capacity) {
        // A cache that cannot be read gives -1 from free and capacity, so check it before any
        // comparison.
        if (now < 0 || capacity <= 0) return "cache unreadable, so no movement to report";
        if (before < 0) return "first reading, nothing to compare";
        if (now < before) return (before - now) + " icon(s) went into the cache since the last survey";
        if (now > before) return "cache was cleared since the last survey";
        // With a zero free count that did not change, a busy full cache and an idle one look
        // alike.
        if (now == 0) return "cache saturated - every build evicts one, so insertion cannot be read here";
        // Free equal to capacity on two surveys in a row means the cache has stayed empty
        // throughout.
        if (now == capacity) return "NOTHING has ever been cached - the client is not inserting";
        return "nothing new was cached since the last survey";
    }

    /** How many icons the cache should hold: a fiftieth of the heap at 4096 bytes apiece,
     * kept between {@link #STOCK} and 1000. */
    public static int sized(long maxHeap) {
        // For example, a 256 MB heap gives 268435456 / 50 / 4096 = 1310, which is clamped to 1000;
        // 16 MB gives 81, which is raised to 100.
        long keys = maxHeap / 50 / 4096L;
        if (keys < STOCK) return STOCK;
        if (keys > 1000) return 1000;
        return (int) keys;
    }

    /** Replaces the cache with a bigger one when it is smaller than {@code keys}, and reports
     * the size read back afterwards rather than the size asked for. */
    public static String roomier(int keys) {
        int have = capacity();
        // Leaves an unreadable cache (-1) alone as well, since needsRoom is false for it.
        if (!needsRoom(have, keys)) return roomed(have, keys);
        try {
            Class<?> cache = ClientHost.clientClass("app.loot.LruCache");
            // The new cache starts empty, so every icon held by the old one is dropped on
            // replacement.
            Object next = cache.getConstructor(int.class).newInstance(keys);
            Field slot = ClientHost.clientClass("rs.drops.SpriteFactory").getDeclaredField("objectCache");
            slot.setAccessible(true);
            slot.set(null, next);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return "could not enlarge the " + have + "-icon cache: " + e;
        }
        // Read back rather than assumed, so a set that did not take shows up as STILL in the row.
        return roomed(capacity(), keys);
    }

    /** Whether a readable cache of this capacity is smaller than {@code keys}. */
    public static boolean needsRoom(int capacity, int keys) {
        return capacity > 0 && capacity < keys;
    }

    /** Describes the capacity read back against the one asked for. */
    public static String roomed(int capacity, int keys) {
        if (capacity <= 0) return "cache size unreadable";
        return capacity >= keys ? "cache holds " + capacity
                : "cache is STILL " + capacity + ", not the " + keys + " asked for";
    }

    /** The pressure row: total builds, builds and their rate over the last interval, and how
     * many cache slots are still free. */
    public static String pressure(long builds, long since, long elapsed, int free, int capacity) {
        StringBuilder s = new StringBuilder();
        s.append(builds).append(" icon(s) built");
        if (elapsed > 0) {
            // At least one second, so the rate never divides by zero and an interval under a
            // second counts as one; for example 1.5 s counts as 1 s.
            long secs = Math.max(1, elapsed / 1_000_000_000L);
            s.append("; ").append(since).append(" in the last ").append(secs).append("s");
            // Integer rate: 7 builds over 2 s shows 3/s.
            if (since > 0) s.append(" (").append(since / secs).append("/s)");
        }
        if (free < 0) {
            s.append("; cache unreadable");
        } else if (free == 0) {
            s.append("; the ").append(capacity).append("-icon cache is FULL and evicting");
        } else {
            s.append("; ").append(free).append(" of ").append(capacity).append(" cache slot(s) still free");
        }
        return s.toString();
    }

    /** The cache's capacity, or -1 when it cannot be read. */
    private static int capacity() {
        return read("capacity");
    }

    /** The cache's free slot count, or -1 when it cannot be read. */
    private static int free() {
        return read("free");
    }

    /** Reads an int field of the client's current icon cache, or -1 when there is none. */
    private static int read(String name) {
        try {
            Field slot = ClientHost.clientClass("rs.drops.SpriteFactory").getDeclaredField("objectCache");
            slot.setAccessible(true);
            Object cache = slot.get(null);
            // No cache installed counts the same as an unreadable one.
            if (cache == null) return -1;
            Field f = cache.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.getInt(cache);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return -1;
        }
    }
}
