package rs.ui.builder;

import rs.ui.Widget;

/**
 * Type 2 item grid that registers itself in widgets[index] at construction; index is always the
 * fixed value 5292, and id is the argument.
 */
public class GridWidget extends Widget {

    public GridWidget(int index) {
        this.labels = new String[5];
        this.itemIds = new int[20];
        this.itemFlags = new int[30];
        this.items = new int[30];
        this.itemCounts = new int[20];
        this.childIds = new int[0];
        this.childTypes = new int[0];
        this.childOffsets = new int[0];
        this.hidden = false;
        this.paddingX = 24;
        this.paddingY = 24;
        this.displayHeight = 5;
        // The defaults give 6 columns by 5 rows, which is 30 slots and matches items and
        // itemFlags; itemIds and itemCounts hold only 20.
        this.displayWidth = 6;
        this.index = 5292;
        this.id = index;
        this.type = 2;
        widgets[index] = this;
    }

    public static GridWidget createGrid(int index, int size) {
        GridWidget grid = new GridWidget(index);
        widgets[index].items = new int[size];
        widgets[index].itemFlags = new int[size];
        widgets[index].itemIds = new int[size];
        widgets[index].itemCounts = new int[size];
        widgets[index].displayWidth = 5;
        // This gives ceil(5) = 5 rows whatever size is, not a count derived from size;
        // setColumnCount recomputes rows.
        widgets[index].displayHeight = (int) Math.ceil(widgets[index].displayWidth);
        return grid;
    }

    public GridWidget setColumnCount(int x) {
        this.displayWidth = x;
        // Rows are rounded up. For example, 28 items at 4 columns gives 7 rows, and 30 at 4 gives
        // 8. x must not be 0.
        this.displayHeight = (int) Math.ceil(items.length / (double) x);
        widgets[id].displayWidth = x;
        widgets[id].displayHeight = (int) Math.ceil(items.length / (double) x);
        return this;
    }

    public GridWidget setPadding(int x, int y) {
        this.paddingX = x;
        this.paddingY = y;
        return this;
    }

}
