/*
 * A panel that only ever shows the one label "No listings found" and reads no data.
 */
package rs.trade;

import rx.swing.JLabel;
import rx.swing.JPanel;

/** The Trading Post's search page: the listings of others, which the server sends no packet for yet. */
public class SearchView extends JPanel {
    public SearchView() {
        add(new JLabel("No listings found"));
    }
}
