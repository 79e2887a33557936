/*
 * Draws a white four-pointed star from three blended rectangles: a vertical and a horizontal arm,
 * each one pixel wide and 7 long, crossing at (x + 4, y + 4), under a pale yellow 3-by-3 centre.
 */
package rs.raster.effects;

import rs.raster.RasterBase;

/** Draws a sparkle at once: a small four-pointed star whose brightness is given. */
public final class Particles {
    public static final Particles INSTANCE = new Particles();

    private Particles() {
    }

    /**
     * A sparkle with its top-left corner at ({@code x}, {@code y}), {@code width} (0 to 255) the
     * alpha of its arms; its centre is twice as bright.
     */
    public void drawSparkle(int x, int y, int width) {
        int alpha = Math.max(0, Math.min(255, width));
        RasterBase.fillRect(x + 4, y + 1, 1, 7, 0xFFFFFF, alpha);
        RasterBase.fillRect(x + 1, y + 4, 7, 1, 0xFFFFFF, alpha);
        // The centre's alpha is doubled but capped at 255, so 100 becomes 200; the crossing pixel
        // is blended three times.
        RasterBase.fillRect(x + 3, y + 3, 3, 3, 0xFFFFC0, Math.min(255, alpha * 2));
    }
}
