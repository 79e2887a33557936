/*
 * Registers icons by id in the static map instances, each entry naming a sprite source and a pixel
 * offset. resolveIcon picks the sprite: TEXT_ICON ids index Client.iconSprites, first mapped
 * through TextUtil.iconAliases when an alias exists, while ITEM_ICON ids go to ItemDef.getSprite.
 * The draw helpers add the entry's offset to the given position and skip drawing when no sprite
 * resolves.
 */
package rs.drops;

import gnu.trove.map.hash.TIntObjectHashMap;

import app.loot.Client;
import rs.raster.Sprite;
import rs.raster.TextUtil;

public class IconEntry {
    public static TIntObjectHashMap<IconEntry> instances = (TIntObjectHashMap<IconEntry>) new TIntObjectHashMap();
    public IconType type;
    public int spriteId;
    public int offsetX;
    public int offsetY;

    public IconEntry(IconType type, int spriteId, int offsetX, int offsetY) {
        this.type = type;
        this.spriteId = spriteId;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * An unregistered id makes the Trove lookup return null and this call throw, so callers check
     * exists first; the same holds for both draw methods.
     */
    public static Sprite getIcon(int iconId) {
        return instances.get(iconId).resolveIcon();
    }

    public static void drawIcon(int iconId, int x, int y) {
        IconEntry e = instances.get(iconId);
        Sprite sprite = e.resolveIcon();
        if (sprite != null) {
            sprite.drawSprite(x + e.offsetX, y + e.offsetY);
        }
    }

    /**
     * With offsets 2 and -1, drawing at 10,10 places the sprite at 12,9, blended with the given
     * opacity.
     */
    public static void drawIconAt(int iconId, int x, int y, int opacity) {
        IconEntry e = instances.get(iconId);
        Sprite sprite = e.resolveIcon();
        if (sprite != null) {
            sprite.drawWithAlpha(x + e.offsetX, y + e.offsetY, opacity);
        }
    }

    public static boolean exists(int iconId) {
        return instances.containsKey(iconId);
    }

    public Sprite resolveIcon() {
        switch (type) {
            case TEXT_ICON:
                // An alias replaces spriteId with the alias's own sprite index before indexing the
                // array.
                if (TextUtil.iconAliases.containsKey(spriteId)) {
                    return Client.iconSprites[TextUtil.iconAliases.get(spriteId).getSpriteIndex()];
                } else {
                    return Client.iconSprites[spriteId];
                }
            case ITEM_ICON:
                return ItemDef.getSprite(spriteId);
            default:
                return null;
        }
    }

    public enum IconType {
        TEXT_ICON, ITEM_ICON
    }
}
