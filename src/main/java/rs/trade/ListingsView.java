/*
 * Shows your listings as a vertical list of rows. It keeps two lists, the listings and their rows,
 * that always share indices. Adding and removing update both lists and the panel together, then
 * revalidate so the layout picks up the change.
 */
package rs.trade;

import java.util.ArrayList;
import java.util.List;

import rx.swing.BoxLayout;
import rx.swing.JPanel;

/** Your listings: a row for each one the server has told of, in the order they came. */
public class ListingsView extends JPanel {
    /**
     * Runs parallel to rows: index i in each refers to the same listing.
     */
    private final List<Listing> listings = new ArrayList<>();
    private final List<ListingButton> rows = new ArrayList<>();

    public ListingsView() {
        // Y_AXIS stacks the rows in the order they were added.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public synchronized void addListing(Listing listing) {
        final ListingButton row = new ListingButton(listing, this);
        listings.add(listing);
        rows.add(row);
        add(row.panel);
        revalidate();
    }

    /** Drops the listing at {@code index} among yours; an index with none is left. */
    public synchronized void removeListing(int index) {
        // An out-of-range index changes nothing; it doesn't throw.
        if (index < 0 || index >= listings.size()) {
            return;
        }
        // Both lists lose the same index together; the later entries move down one, so removing
        // index 1 of 3 makes the old index 2 become index 1.
        listings.remove(index);
        remove(rows.remove(index).panel);
        revalidate();
    }

    public synchronized List<Listing> getListings() {
        // Returns a copy, so callers can't change the view's list.
        return new ArrayList<>(listings);
    }

    void select(ListingButton chosen) {
        // Compares rows by identity, so only the pressed row is marked.
        for (ListingButton row : rows) {
            row.mark(row == chosen);
        }
    }
}
