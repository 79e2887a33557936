/*
 * A timer task run every 100 ms that decides whether to scroll and, if so, queues a ScrollRunnable
 * on the event thread instead of touching the scroll pane from the timer thread.
 */
package rs.gui.broadcast;

import java.util.TimerTask;

import rs.gui.Launcher;
import rs.table.Config;

import rx.lang.Launchers;
import rx.swing.JScrollPane;
import rx.swing.SwingUtilities;

class ScrollTask extends TimerTask {
    final AnnouncementPanel panel;
    final JScrollPane scrollPane;

    ScrollTask(AnnouncementPanel panel, JScrollPane scrollPane) {
        this.panel = panel;
        this.scrollPane = scrollPane;
    }

    @Override
    public void run() {
        // Config.scrollBroadcasts turns scrolling off completely, apart from the panel's checkbox
        // flag.
        if (!Config.scrollBroadcasts)
            return;

        // Only scroll while the launcher window is focused and the text is not hovered
        if (Launcher.getInstance() == null || Launchers.frame(Launcher.getInstance()) == null || AnnouncementPanel.hovered
                || !Launchers.frame(Launcher.getInstance()).isFocused())
            return;

        SwingUtilities.invokeLater(new ScrollRunnable(this));
    }
}
