/*
 * Keeps one shared map from icon numbers in text to IconAlias entries, each holding the sprite
 * index drawn in its place. The map starts empty and is a Trove map, which is not synchronized.
 */
package rs.raster;

import gnu.trove.map.hash.TIntObjectHashMap;

/**
 * Text helpers: the icon numbers in text that stand for another icon sprite.
 */
public final class TextUtil {

    /** Icon number in text to the icon sprite it is drawn with. */
    public static final TIntObjectHashMap<IconAlias> iconAliases = new TIntObjectHashMap<>();

    private TextUtil() {
    }

    /** An icon number drawn with another icon sprite. */
    public static final class IconAlias {
        /**
         * Set once in the constructor, so an alias never changes its target.
         */
        private final int spriteIndex;

        public IconAlias(int spriteIndex) {
            this.spriteIndex = spriteIndex;
        }

        public int getSpriteIndex() {
            return spriteIndex;
        }
    }
}
