/*
 * Lombok generates accessors, equals, hashCode and toString, plus a builder. lootType is marked
 * non-null and spawnTime may be null. The overlay reads location, ids, name, quantity and the
 * highlighted flag.
 */
package rs.plugins.grounditems;

import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.Builder;
import lombok.Data;

import rs.drops.DropRarities;
import rs.runelite.api.Position;

@Data
@Builder
public class GroundItem {
    private int id;
    private int itemId;
    private String name;
    private int quantity;
    private Position location;
    private int height;
    private int offset;
    private boolean tradeable;
    @Nonnull
    private DropRarities.Rarity lootType;
    @Nullable
    private Instant spawnTime;

    private boolean stackable;

    private boolean highlighted;
}
