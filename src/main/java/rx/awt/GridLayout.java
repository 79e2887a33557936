/*
 * Holds the row and column counts it was built with and hands them back unchanged.
 */
package rx.awt;

/** Children in a grid of rows and columns (0 meaning any number); the container does not lay them out. */
public class GridLayout implements LayoutManager {
    private final int rows;
    private final int cols;

    /**
     * Neither count is checked, so 0 or negatives are kept as given.
     */
    public GridLayout(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return cols;
    }
}
