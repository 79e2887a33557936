/*
 * Fixes a refresh interval at construction, while subclasses define what refresh actually does.
 */
package rs.ui.refresh.task;

import rs.ui.refresh.RefreshableCache;

public abstract class BaseJob extends RefreshableCache {
    public BaseJob(long interval) {
        this.interval = interval;
    }

    @Override
    public abstract void refresh();
}
