/*
 * Builds item-grid widgets (type 2) whose width is the column count and whose height is the row
 * count. The constructor stores each new grid in interfaceCache at its index, so createGrid and
 * setColumnCount can reach it through the cache or the object alike.
 */
package rs.ui.builder;

import rs.ui.Widget;

public class GridWidget extends Widget {

    public GridWidget(int index) {
        this.actions = new String[5];
        this.slotOffsetsX = new int[20];
        this.inventoryAmounts = new int[30];
        this.inventoryItemIds = new int[30];
        this.slotOffsetsY = new int[20];
        this.children = new int[0];
        this.childX = new int[0];
        this.childY = new int[0];
        this.hidden = false;
        this.itemPaddingX = 24;
        this.itemPaddingY = 24;
        this.height = 5;
        // The defaults give 6 columns by 5 rows, which is 30 slots and matches items and
        // inventoryAmounts; itemIds and itemCounts hold only 20.
        this.width = 6;
        this.parentId = 5292;
        this.id = index;
        this.type = 2;
        interfaceCache[index] = this;
    }

    /**
     * Resizes the item, amount and slot-offset arrays to size and sets 5 columns, so size 12 gives
     * ceil(12 / 5) = 3 rows.
     */
    public static GridWidget createGrid(int index, int size) {
        GridWidget grid = new GridWidget(index);
        interfaceCache[index].inventoryItemIds = new int[size];
        interfaceCache[index].inventoryAmounts = new int[size];
        interfaceCache[index].slotOffsetsX = new int[size];
        interfaceCache[index].slotOffsetsY = new int[size];
        interfaceCache[index].width = 5;
        // Rows are size divided by the column count, rounded up;
        // setColumnCount recomputes rows.
        interfaceCache[index].height = (int) Math.ceil(size / (double) interfaceCache[index].width);
        return grid;
    }

    /**
     * Rows come from the item array length, so 30 items in 4 columns give ceil(30 / 4) = 8 rows. x
     * must be positive: with 0 and a non-empty array the division gives infinity and the row count
     * becomes Integer.MAX_VALUE.
     */
    public GridWidget setColumnCount(int x) {
        this.width = x;
        this.height = (int) Math.ceil(inventoryItemIds.length / (double) x);
        interfaceCache[id].width = x;
        interfaceCache[id].height = (int) Math.ceil(inventoryItemIds.length / (double) x);
        return this;
    }

    public GridWidget setPadding(int x, int y) {
        this.itemPaddingX = x;
        this.itemPaddingY = y;
        return this;
    }

}
