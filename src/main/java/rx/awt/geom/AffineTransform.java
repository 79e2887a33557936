package rx.awt.geom;

import rx.awt.Rectangle;
import rx.awt.Shape;

/**
 * A translate-only affine transform. Nothing here rotates, scales or skews;
 * {@link #rotate} throws rather than give a wrong answer.
 */
public class AffineTransform {
    private final double tx;
    private final double ty;

    public AffineTransform() {
        this(0, 0);
    }

    public AffineTransform(double tx, double ty) {
        this.tx = tx;
        this.ty = ty;
    }

    /** A new transform holding this translation. */
    public static AffineTransform getTranslateInstance(double x, double y) {
        return new AffineTransform(x, y);
    }

    public boolean isIdentity() {
        return tx == 0 && ty == 0;
    }

    public double getTranslateX() {
        return tx;
    }

    public double getTranslateY() {
        return ty;
    }

    /**
     * Moves the bounds of {@code s} by the translation and returns them as a
     * {@link Rectangle}; a null shape or an identity transform returns
     * {@code s} itself.
     */
    public Shape createTransformedShape(Shape s) {
        // An identity transform returns the very same shape, not a moved copy.
        if (s == null || isIdentity()) {
            return s;
        }
        Rectangle b = s.getBounds();
        // The translation is truncated toward zero before it is added, so a shift of 2.7 moves the
        // bounds by 2 and -2.7 by -2; the width and height are kept as they are.
        return new Rectangle(b.x + (int) tx, b.y + (int) ty, b.width, b.height);
    }

    /**
     * Always 1, since the transform never scales.
     */
    public double getScaleX() {
        return 1;
    }

    public double getScaleY() {
        return 1;
    }

    /** Not supported: this transform is a translation only. */
    public void rotate(double theta, double x, double y) {
        throw new UnsupportedOperationException(
                "AffineTransform.rotate: the shim's transform is a translation only; "
                        + "rotate on the android Canvas instead");
    }

    /**
     * Each point is an (x, y) pair, so n points read and write 2n elements from the offsets; with
     * n = 0 nothing is touched. Source and destination may be the same array at the same offset,
     * since each pair is read before it is written.
     */
    public void transform(double[] src, int srcOff, double[] dst, int dstOff, int n) {
        for (int i = 0; i < n * 2; i += 2) {
            dst[dstOff + i] = src[srcOff + i] + tx;
            dst[dstOff + i + 1] = src[srcOff + i + 1] + ty;
        }
    }

    /**
     * The sum is computed in double and only then narrowed to float.
     */
    public void transform(float[] src, int srcOff, float[] dst, int dstOff, int n) {
        for (int i = 0; i < n * 2; i += 2) {
            dst[dstOff + i] = (float) (src[srcOff + i] + tx);
            dst[dstOff + i + 1] = (float) (src[srcOff + i + 1] + ty);
        }
    }

    @Override
    public String toString() {
        return "AffineTransform[translate " + tx + ", " + ty + "]";
    }
}
