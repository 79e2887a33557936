/*
 * Shows one listing as a row panel whose label gives its item, quantity, stock and price. Pressing
 * the row goes through the owning view's select, which updates the highlight on every row.
 */
package rs.trade;

import rs.gui.ColorScheme;
import rx.awt.Color;
import rx.swing.JLabel;
import rx.swing.JPanel;

/** One of your listings as a row: its item, stock and price; pressing it selects it. */
class ListingButton {
    final JPanel panel = new JPanel();
    final Listing listing;
    private final ListingsView owner;

    ListingButton(Listing listing, ListingsView owner) {
        this.listing = listing;
        this.owner = owner;
        panel.setBackground(ColorScheme.BUTTON_COLOR);
        // The label is built once, so later changes to the listing don't show until the row is
        // rebuilt.
        panel.add(new JLabel(listing.label + " x " + listing.quantity + " (" + listing.stock + " left) at "
                + listing.unitPrice + " " + listing.currency));
        // The listener gets this button so a press can call select.
        panel.addMouseListener(new ButtonMouseListener(this));
    }

    /** Marks this row as the chosen one. */
    void select() {
        // The view recolours all rows, so the previous choice is cleared.
        owner.select(this);
    }

    void mark(boolean chosen) {
        // Gray marks the chosen row; every other row gets the button colour again.
        panel.setBackground(chosen ? Color.GRAY : ColorScheme.BUTTON_COLOR);
    }
}
