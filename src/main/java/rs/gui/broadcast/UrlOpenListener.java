/*
 * Opens its fixed address in the browser on each click; a malformed address is printed, and the
 * boolean returned by openUrl is not used.
 */
package rs.gui.broadcast;

import java.net.MalformedURLException;

import rx.awt.event.ActionEvent;
import rx.awt.event.ActionListener;

class UrlOpenListener implements ActionListener {
    final String url;

    UrlOpenListener(String url) {
        this.url = url;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            AnnouncementPanel.openUrl(url);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
    }
}
