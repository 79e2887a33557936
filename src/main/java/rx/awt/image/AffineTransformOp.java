package rx.awt.image;

import rx.awt.geom.AffineTransform;

/**
 * Ignores its transform: {@link #filter} copies the source's pixels into the
 * destination unchanged.
 */
public class AffineTransformOp {
    public static final int TYPE_NEAREST_NEIGHBOR = 1;
    public static final int TYPE_BILINEAR = 2;
    public static final int TYPE_BICUBIC = 3;

    public AffineTransformOp(AffineTransform xform, int interpolationType) {}
    public BufferedImage filter(BufferedImage src, BufferedImage dst) {
        if (src == null) return null;
        // With no destination the source itself is returned, not a copy.
        if (dst == null) return src;
        // Copy pixels
        int[] s = src.pixelsNow();
        int[] d = dst.data();
        // Only the shorter length is copied, so images of different sizes copy a flat prefix and
        // the rows do not line up.
        System.arraycopy(s, 0, d, 0, Math.min(s.length, d.length));
        return dst;
    }
}
