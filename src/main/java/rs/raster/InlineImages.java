/*
 * Caches one Sprite per name in a concurrent map, so each name is loaded once even when called
 * from several threads. A name whose picture failed stays cached with null pixels and resolves to
 * null every time.
 */
package rs.raster;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The pictures that text tags such as {@code <timg=name>} put into a line: the named sprites, each
 * loaded once.
 */
public final class InlineImages {
    private static final Map<String, Sprite> SPRITES = new ConcurrentHashMap<>();

    private InlineImages() {
    }

    /** The picture named by {@code text} from {@code start} to {@code end}, or null when there is none. */
    public static Info resolve(String text, int start, int end) {
        if (start >= end) return null;
        // The key is the substring from start up to end, exclusive; for "<timg=coin>" with start 6
        // and end 10 that is "coin". An empty or reversed range returns before any lookup.
        Sprite sprite = SPRITES.computeIfAbsent(text.substring(start, end), Sprite::new);
        return sprite.pixels == null ? null : new Info(sprite);
    }

    /** A resolved picture and its size. */
    public static final class Info {
        public final Sprite sprite;
        public final int width, height;

        Info(Sprite sprite) {
            this.sprite = sprite;
            this.width = sprite.width;
            this.height = sprite.height;
        }
    }
}
