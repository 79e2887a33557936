/*
 * Per-frame driver that keeps at most one toast current and up to three waiting. addMessage shows
 * a toast at once when nothing is current and otherwise queues it. When nothing is current, update
 * takes the newest queued toast, restarts its clock, ticks it, and drops it five seconds after it
 * became current.
 */
package rs.overlay.toast;

import java.util.ArrayList;
import java.util.List;

import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;

/**
 * Shows one toast at a time for five seconds; the most recently queued toast is shown next.
 */
public class ToastQueue extends OverlayBase {

    private Toast current = null;
    private List<Toast> queue = new ArrayList<>();
    private static final int MAX_QUEUED = 3;

    public ToastQueue() {
        super();
        setLayer(LayerPriority.AFTER_ALL_PRIORITY_NONE);
    }

    @Override
    public void update() {
        if (current == null) {
            if (queue.size() <= 0) return;
            current = queue.get(queue.size() - 1);
            current.setStartTime(System.currentTimeMillis());
            queue.remove(queue.size() - 1);
        }
        current.tick();
        // A toast starts fading at three seconds, so at five it is cleared and the next frame can
        // take the next queued one.
        if (System.currentTimeMillis() - current.getStartTime() >= 5000L) {
            current = null;
        }
    }

    public void addMessage(String title, String line1, String line2) {
        if (current == null) {
            setCurrent(new Toast(title, line1, line2));
        } else {
            enqueue(title, line1, line2);
        }
    }

    public void setCurrent(Toast toast) {
        this.current = toast;
    }

    public void enqueue(String title, String line1, String line2) {
        // Only queued toasts are checked for an exact match; the current toast is not, so a repeat
        // of it can still be queued.
        for (Toast existing : queue) {
            if (existing.getTitle().equals(title) && existing.getFirstLine().equals(line1) && existing.getSecondLine().equals(line2)) {
                return;
            }
        }
        // When three toasts are already queued, the oldest one, at index 0, is dropped to make
        // room.
        if (queue.size() >= MAX_QUEUED) {
            queue.remove(0);
        }
        queue.add(new Toast(title, line1, line2));
    }
}
