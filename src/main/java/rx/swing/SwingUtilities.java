/*
 * Runs tasks in order on one daemon thread owned by a single-thread executor, and tests which
 * mouse button an event reports.
 */
package rx.swing;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.awt.event.MouseEvent;

/**
 * The event thread and mouse helpers. The event thread is one daemon thread, not the Android UI
 * thread, that runs the tasks given to {@link #invokeLater} one at a time in the order given.
 */
public final class SwingUtilities {
    /** The name the event thread runs under. */
    private static final String EVENT_THREAD = "AWT-EventQueue-0";

    private static final ExecutorService EVENTS = Executors.newSingleThreadExecutor(task -> {
        Thread t = new Thread(task, EVENT_THREAD);
        // A daemon thread, so a pending queue never keeps the process alive.
        t.setDaemon(true);
        return t;
    });

    private SwingUtilities() {
    }

    /**
     * Queues the task for the event thread and returns at once. A task that throws is logged,
     * and the tasks after it still run.
     */
    public static void invokeLater(Runnable task) {
        EVENTS.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.w("rx.swing", "a task on the event thread threw", e);
            }
        });
    }

    public static boolean isLeftMouseButton(MouseEvent e) {
        // Tests the button that changed, not the held-button modifiers.
        return e.getButton() == MouseEvent.BUTTON1;
    }
}
