/*
 * One shared Trove int set of special drop item ids, filled and queried through instance.
 */
package rs.data.items;

import gnu.trove.set.hash.TIntHashSet;

/**
 * The item ids that count as special drops (their own ground marker and colour), whatever their
 * rarity.
 */
public class SpecialItems extends TIntHashSet {

    public static final SpecialItems instance = new SpecialItems();
}
