/*
 * Replaces the whole contents of one item grid from a packet.
 */
package rs.net.packet;

import java.util.Arrays;

import rs.net.packet.action.Action;
import rs.ui.Widget;

/**
 * Sets the items of an item grid (the inventory 3214, the equipment 1688, the bank vault's 54502...): the grid's
 * widget id (a short), then for each slot from 0 the item id (a short) and its amount (an int), to the payload's end;
 * the slots past them are emptied.
 */
public class ItemGridUpdate extends Action {
    @Override
    public void execute() {
        Widget grid = Widget.interfaceCache[readShort()];
        // Clears every slot first, so slots the payload does not reach end up empty.
        Arrays.fill(grid.inventoryItemIds, 0);
        Arrays.fill(grid.inventoryAmounts, 0);
        // Stops at the end of the payload or the grid's capacity, whichever comes first; extra
        // pairs in the payload are left unread.
        for (int slot = 0; remaining() > 0 && slot < grid.inventoryItemIds.length; slot++) {
            grid.inventoryItemIds[slot] = readShort();
            grid.inventoryAmounts[slot] = readInt();
        }
    }
}
