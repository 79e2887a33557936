/*
 * Base for entries that refresh themselves no more often than a set interval, plus a static
 * registry of cache groups so clearAll can empty each one in one call. The three groups are
 * registered during class initialization, in declaration order.
 */
package rs.ui.refresh;

import java.util.ArrayList;
import java.util.List;

import rs.ui.refresh.task.BaseJob;
import rs.ui.refresh.task.BaseTask;
import rs.ui.refresh.task.QueuedTask;

public abstract class RefreshableCache {

    /**
     * Must be declared before the groups: static initializers run in textual order, so register
     * would otherwise add to a null list.
     */
    public static List<CacheGroup<?>> registry = new ArrayList<>();

    public static CacheGroup<QueuedTask> itemCache = register(new CacheGroup<>());
    public static CacheGroup<BaseTask> npcCache = register(new CacheGroup<>());
    public static CacheGroup<BaseJob> objectCache = register(new CacheGroup<>());

    protected long interval;

    protected long lastRefreshTime;

    public static <T extends RefreshableCache> CacheGroup<T> register(CacheGroup<T> group) {
        registry.add(group);
        return group;
    }

    public static void clearAll() {
        for (CacheGroup<?> group : registry) {
            group.clear();
        }
    }

    public abstract void refresh();

    public void refreshIfStale() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastRefreshTime;
        // An interval of zero refreshes on every call; with interval 1000 and 400 ms elapsed the
        // call returns early. lastRefreshTime starts at 0, so the first call always refreshes.
        if (interval != 0 && elapsed < interval) {
            return;
        }
        refresh();
        // The time is taken after refresh, so the refresh's own duration does not count toward the
        // next interval.
        lastRefreshTime = System.currentTimeMillis();
    }
}
