/*
 * Handles the refresh button: it reloads the announcements into the text pane, at most once per
 * second, and moves the view back to the top.
 */
package rs.gui.broadcast;

import java.io.IOException;

import rx.awt.event.ActionEvent;
import rx.awt.event.ActionListener;
import rx.swing.JScrollPane;
import rx.swing.JTextPane;

class RefreshListener implements ActionListener {
    final AnnouncementPanel panel;
    final JTextPane textPane;
    final JScrollPane scrollPane;

    RefreshListener(AnnouncementPanel panel, JTextPane textPane, JScrollPane scrollPane) {
        this.panel = panel;
        this.textPane = textPane;
        this.scrollPane = scrollPane;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Allow at most one refresh per second
        if (System.currentTimeMillis() - AnnouncementPanel.lastRefresh < 1000)
            return;

        // The time is stamped before loading, so a second click 600 ms later gives 600 < 1000 and
        // is ignored.
        AnnouncementPanel.lastRefresh = System.currentTimeMillis();
        try {
            AnnouncementPanel.loadBroadcasts(textPane);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // This reset runs at once, while the new text arrives later from loadBroadcasts'
        // background thread.
        scrollPane.getVerticalScrollBar().setValue(0);
    }
}
