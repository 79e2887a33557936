/*
 * Maps an item's drop rarity to one of four label styles. Every rarity other than common, currency
 * and special falls through to RARITY.
 */
package app.loot;

import rs.drops.DropRarities;
import rs.drops.ItemDef;

/** How a ground item's label is drawn, by its rarity. */
public final class LootTypes {
    /** 0 plain (common), 1 a rarity, 2 currency, 3 special. */
    public static final short PLAIN = 0, RARITY = 1, CURRENCY = 2, SPECIAL = 3;

    private LootTypes() {
    }

    public static short of(ItemDef item) {
        switch (DropRarities.rarityOf(item.id, item)) {
            case COMMON: return PLAIN;
            case CURRENCY: return CURRENCY;
            case SPECIAL: return SPECIAL;
            default: return RARITY;
        }
    }
}
