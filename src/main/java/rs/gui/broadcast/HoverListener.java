/*
 * Sets the static AnnouncementPanel.hovered flag true when the mouse enters the announcement text
 * and false when it leaves, so ScrollTask pauses while the pointer is over the text.
 */
package rs.gui.broadcast;

import rx.awt.event.MouseAdapter;
import rx.awt.event.MouseEvent;

class HoverListener extends MouseAdapter {
    final AnnouncementPanel panel;

    HoverListener(AnnouncementPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        AnnouncementPanel.hovered = true;
    }


    @Override
    public void mouseExited(MouseEvent e) {
        AnnouncementPanel.hovered = false;
    }
}
