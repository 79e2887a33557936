/*
 * Draws as an item model: getModel looks up the ItemDef for defId and builds its model from seed.
 */
package rs.entity;

import rs.drops.ItemDef;

public final class GraphicEntity extends Actor
{
    public int defId;
    public int level;
    public int frame;
    public long seed;

    public GraphicEntity()
    {
    }

    @Override
    public final Model getModel()
    {
        ItemDef def = ItemDef.forId(this.defId);
        return def.getModel(this.seed);
    }
}
