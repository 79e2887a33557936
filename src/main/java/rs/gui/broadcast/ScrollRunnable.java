/*
 * Runs on the event thread and, while autoScroll is on, moves the vertical scrollbar down by one
 * unit each tick.
 */
package rs.gui.broadcast;

class ScrollRunnable implements Runnable {
    final ScrollTask task;

    ScrollRunnable(ScrollTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (AnnouncementPanel.autoScroll) {
            task.scrollPane.getVerticalScrollBar().setValue(task.scrollPane.getVerticalScrollBar().getValue() + 1);
            // The view wraps to the top once the value reaches 95% of the maximum; with a maximum
            // of 400, it resets at 380.
            if (task.scrollPane.getVerticalScrollBar().getValue() >= task.scrollPane.getVerticalScrollBar().getMaximum() * .95)
                task.scrollPane.getVerticalScrollBar().setValue(0);
        }

    }
}
