package rs.ui.refresh.task;

import java.util.HashSet;

import app.loot.Client;
import rs.table.Config;
import rs.ui.refresh.RefreshableCache;

/**
 * Calling refresh only queues the task; its work runs later in execute, when flush is called.
 */
public abstract class QueuedTask extends RefreshableCache {
    public QueuedTask(long interval) {
        this.interval = interval;
    }

    private boolean queued;
    /**
     * Being a set, a task refreshed several times before a flush is queued only once.
     */
    public static HashSet<QueuedTask> pending = new HashSet<>();

    /** Runs every queued task once and empties the queue. */
    public static void flush() {
        if (pending.size() == 0) {
            return;
        }
        // Execution order follows the set's iteration order, not the order the tasks were queued
        // in.
        pending.forEach(QueuedTask::execute);
        // Clearing after the loop means a task queued again during its own execute is dropped with
        // the rest.
        pending.clear();
    }

    @Override
    public void refresh() {
        pending.add(this);
    }


    public abstract void execute();

    // The offset depends on whether the client runs in fixed or resizable mode.
    public int getOffsetX() {
        return Client.panelX + (Config.screenMode == Config.ScreenMode.FIXED ? -526 : -10);
    }

    public int getOffsetY() {
        return Client.panelY + (Config.screenMode == Config.ScreenMode.FIXED ? -178 : -10);
    }
}
