/*
 * A single callback taking the image, status flags and the affected region.
 */
package rx.awt.image;

import rx.awt.Image;

/** Told of an image's loading; images here are always loaded whole, so nothing calls it. */
public interface ImageObserver {
    boolean imageUpdate(Image img, int infoflags, int x, int y, int width, int height);
}
