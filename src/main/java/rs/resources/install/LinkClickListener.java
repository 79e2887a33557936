/*
 * Opens activated hyperlinks in the default browser by turning the event URL into a URI and
 * passing it to the desktop.
 */
package rs.resources.install;

import java.io.IOException;
import java.net.URI;

import rx.awt.Desktop;
import rx.swing.event.HyperlinkEvent;
import rx.swing.event.HyperlinkListener;

class LinkClickListener implements HyperlinkListener {

    final PropertyStore target;

    LinkClickListener(PropertyStore target) {
        this.target = target;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Hover enter and exit events are ignored, so only clicks open a page.
        if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                Desktop.getDesktop().browse(URI.create(e.getURL().toString()));
            } catch(IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
