/*
 * A shared Trove map of prices by item id; Trove answers a missing id with its no-entry value,
 * which is 0 by default.
 */
package rs.drops;

import gnu.trove.map.hash.TIntIntHashMap;

/**
 * Item values by id, which the drop rarities are graded by; an item with no price is worth 0.
 */
public class ItemPrices {

    public static final TIntIntHashMap prices = new TIntIntHashMap();

    public static int getPrice(int id) {
        return prices.get(id);
    }
}
