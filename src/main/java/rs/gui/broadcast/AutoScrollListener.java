/*
 * Keeps AnnouncementPanel.autoScroll equal to the checkbox: selecting it sets the flag true, and
 * clearing it sets the flag false.
 */
package rs.gui.broadcast;

import rx.awt.event.ItemEvent;
import rx.awt.event.ItemListener;

class AutoScrollListener implements ItemListener {
    final AnnouncementPanel panel;

    AutoScrollListener(AnnouncementPanel panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        AnnouncementPanel.autoScroll = e.getStateChange() == ItemEvent.SELECTED;
    }
}
