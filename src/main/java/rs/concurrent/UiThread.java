/*
 * Queues background tasks onto one thread, so they run one at a time in the order they were
 * submitted.
 */
package rs.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the tasks that must not hold up the frame, one after another on a thread of their own. */
public final class UiThread {
    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ui");
        // A daemon thread does not keep the JVM running once the other threads have ended.
        thread.setDaemon(true);
        return thread;
    });

    private UiThread() {
    }

    public static void invokeLater(Runnable task) {
        THREAD.execute(task);
    }
}
