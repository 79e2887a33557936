/*
 * Only whether an alpha mask is given reaches ColorModel; the bit count and the other masks are
 * not kept.
 */
package rx.awt.image;

import rx.awt.color.ColorSpace;

/**
 * Pixels packed in one int, each channel under its mask. It has alpha when the alpha mask is not
 * 0, which is what makes an image built on it TYPE_INT_ARGB rather than TYPE_INT_RGB.
 */
public class DirectColorModel extends ColorModel {
    public DirectColorModel(int bits, int rmask, int gmask, int bmask) {
        // No alpha mask, so the model is without alpha.
        this(bits, rmask, gmask, bmask, 0);
    }

    public DirectColorModel(int bits, int rmask, int gmask, int bmask, int amask) {
        super(amask != 0);
    }

    public DirectColorModel(ColorSpace space, int bits, int rmask, int gmask, int bmask, int amask,
                            boolean premultiplied, int transferType) {
        // The colour space, premultiplied flag and transfer type are dropped, and the masks are
        // passed on.
        this(bits, rmask, gmask, bmask, amask);
    }
}
