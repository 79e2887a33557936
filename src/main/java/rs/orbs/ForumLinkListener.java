/*
 * Opens the forum updates page when a press lands inside a fixed rectangle of the overlay panel,
 * unless the panel has no client or the client hides the link.
 */
package rs.orbs;

import app.loot.Client;

import rx.awt.event.MouseAdapter;
import rx.awt.event.MouseEvent;

class ForumLinkListener extends MouseAdapter {
    final OverlayPanel panel;

    ForumLinkListener(OverlayPanel panel) {
        this.panel = panel;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        Client client = panel.client;
        if (client == null) {
            return;
        }
        if (client.linkHidden) {
            return;
        }
        //Link region
        if (e.getY() < 460 || e.getY() > 485 || e.getX() < 10 || e.getX() > 132) {
            return;
        }
        // The bounds are inclusive, so a press at (10, 460) still opens the page.
        Client.openUrl("https://game.example/forums/index.php?/forum/2-updates/");
    }
}
