/*
 * Makes a greyed copy of an image by mapping each pixel to a single grey level that is lightened
 * or darkened by a percentage. createDisabledImage applies it with brighter set and 50 percent,
 * but only to BufferedImage input; other images come back unchanged. filterRGB ignores x and y, so
 * the output depends only on the colour value.
 */
package rx.swing;

import rx.awt.Image;
import rx.awt.image.BufferedImage;
import rx.awt.image.RGBImageFilter;

/**
 * Version of Swing's {@code javax.swing.GrayFilter}, which converts
 * a coloured image to greyscale (primarily used to generate disabled
 * variants of icons).
 */
public class GrayFilter extends RGBImageFilter {
    private final boolean brighter;
    private final int percent;

    public GrayFilter(final boolean brighter, final int percent) {
        this.brighter = brighter;
        this.percent = percent;
        canFilterIndexColorModel = true;
    }

    public static Image createDisabledImage(Image i) {
        if (i instanceof BufferedImage) {
            final BufferedImage source = (BufferedImage) i;
            final Image grayscale = new GrayFilter(true, 50).apply(source);
            return grayscale;
        }
        return i;
    }

    @Override
    public int filterRGB(final int x, final int y, final int rgb) {
        final int r = (rgb >> 16) & 0xFF;
        final int g = (rgb >> 8) & 0xFF;
        final int b = rgb & 0xFF;

        // The weighted channel sum is divided by 255 and multiplied by 100, which yields a level
        // on a 0 to 100 scale.
        final int gray = (int) ((0.3 * r + 0.59 * g + 0.11 * b) / 255 * 100);

        final int newGray;
        if (brighter) {
            // Moves the level toward 255 by percent; with gray 50 and percent 50 this gives 255 -
            // 205*50/100 = 153.
            newGray = 255 - (255 - gray) * (100 - percent) / 100;
        } else {
            newGray = gray * (100 - percent) / 100;
        }
        // Clamped to 0..255 so that percent values outside 0..100 cannot spill into other
        // channels.
        final int ng = Math.max(0, Math.min(255, newGray));
        // Alpha is kept from the source pixel, and the grey level is written into the red, green
        // and blue bytes.
        return ng | (rgb & 0xFF000000) | ng << 16 | ng << 8;
    }
}
