/*
 * Rescales each pixel's red, green and blue bytes by a per-band factor and offset while alpha
 * passes through, writing into the given destination or a new ARGB image, which filter returns.
 */
package rx.awt.image;

import rx.awt.RenderingHints;

/**
 * A constant per-band rescale of the colour bands:
 * {@code out = in * scale + offset}, clamped to 0..255; alpha is kept.
 */
public class RescaleOp {
    private final float[] scaleFactors;
    private final float[] offsets;

    public RescaleOp(float scaleFactor, float offset, RenderingHints hints) {
        this.scaleFactors = new float[] { scaleFactor };
        this.offsets = new float[] { offset };
    }

    public RescaleOp(float[] scaleFactors, float[] offsets, RenderingHints hints) {
        this.scaleFactors = scaleFactors;
        this.offsets = offsets;
    }

    public BufferedImage filter(BufferedImage src, BufferedImage dst) {
        if (src == null)
            return null;
        int w = src.getWidth(), h = src.getHeight();
        if (dst == null)
            dst = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] in = src.pixelsNow();
        int[] out = dst.data();
        // Pixels are matched by flat index, so only as many as the shorter array holds are
        // written.
        int n = Math.min(in.length, out.length);
        for (int i = 0; i < n; i++) {
            int p = in[i];
            int a = (p >>> 24) & 0xFF;
            int r = clamp(((p >> 16) & 0xFF) * scale(0) + offset(0));
            int g = clamp(((p >> 8) & 0xFF) * scale(1) + offset(1));
            int b = clamp((p & 0xFF) * scale(2) + offset(2));
            out[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        return dst;
    }

    private float scale(int band) {
        // A one-element array applies to every band; otherwise bands 0, 1 and 2 are red, green and
        // blue.
        return scaleFactors[scaleFactors.length == 1 ? 0 : band];
    }

    private float offset(int band) {
        return offsets[offsets.length == 1 ? 0 : band];
    }

    private static int clamp(float v) {
        // Bounds to 0..255, then truncates: 200 * 1.5 + 10 = 310 gives 255, and 12.7 gives 12.
        return (int) Math.max(0, Math.min(255, v));
    }
}
