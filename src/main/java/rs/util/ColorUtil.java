/*
 * Builds a new colour with the same red, green and blue and a different alpha.
 */
package rs.util;

import rx.awt.Color;

/**
 * Colour helpers.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** {@code color} with its alpha replaced by {@code alpha} (0 to 255). */
    public static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }
}
