package rx.android;

import java.util.ArrayList;
import java.util.List;

public final class Letterbox {

    public final float scale;
    public final int offsetX;
    public final int offsetY;
    public final int width;
    public final int height;

    /** What this was made for, so {@link #fits} can go stale when either changes. */
    public final int surfaceW;
    public final int surfaceH;
    public final int contentW;
    public final int contentH;

    private Letterbox(float scale, int offsetX, int offsetY, int width, int height,
                      int surfaceW, int surfaceH, int contentW, int contentH) {
        this.scale = scale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.width = width;
        this.height = height;
        this.surfaceW = surfaceW;
        this.surfaceH = surfaceH;
        this.contentW = contentW;
        this.contentH = contentH;
    }

    /** Whether this {@link #fit} was computed for these sizes. */
    public boolean fits(int surfaceW, int surfaceH, int contentW, int contentH) {
        return this.surfaceW == surfaceW && this.surfaceH == surfaceH
                && this.contentW == contentW && this.contentH == contentH;
    }

    /**
     * The ordinary fit into the surface right of {@code cutX}, then placed flush against the cut:
     * the same {@link #scale} and size, with the left offset set to the cut.
     */
    public static Letterbox fit(int surfaceW, int surfaceH, int contentW, int contentH, int cutX) {
        // Keeps at least one pixel of width to the right of the cut, so the inner fit gets a
        // positive surface whenever surfaceW is positive.
        int limit = Math.max(0, surfaceW - 1);
        int cut = Math.max(0, Math.min(cutX, limit));
        Letterbox fit = fit(surfaceW - cut, surfaceH, contentW, contentH);
        // On degenerate sizes the inner fit is returned unchanged, so its surface fields describe
        // the narrowed width and not surfaceW.
        if (surfaceW <= 0 || surfaceH <= 0 || contentW <= 0 || contentH <= 0) return fit;
        // Width and scale come from the narrowed area; for example surface 1000x500, content
        // 400x400 and cut 200 give scale 1.25, a 500x500 box, offset x 200 and 300 px free on the
        // right.
        return new Letterbox(fit.scale, cut, fit.offsetY, fit.width, fit.height,
                surfaceW, surfaceH, contentW, contentH);
    }

    /** How many surface pixels are left right of the content box. */
    public int freeRight() {
        return Math.max(0, surfaceW - right());
    }

    /** Scales {@code content} to fit inside {@code surface} without stretching, centred. */
    public static Letterbox fit(int surfaceW, int surfaceH, int contentW, int contentH) {
        if (surfaceW <= 0 || surfaceH <= 0 || contentW <= 0 || contentH <= 0) {
            // A scale of 1 with no offset, so the coordinate mapping stays finite when there is
            // nothing to fit.
            return new Letterbox(1f, 0, 0, Math.max(contentW, 0), Math.max(contentH, 0),
                    surfaceW, surfaceH, contentW, contentH);
        }
        // The smaller ratio keeps both sides inside; for example 800x600 content in 1920x1080
        // gives scale 1.8, a 1440x1080 box and offset x 240.
        float scale = Math.min((float) surfaceW / contentW, (float) surfaceH / contentH);
        int width = Math.round(contentW * scale);
        int height = Math.round(contentH * scale);
        // Odd leftovers are floored, which puts the extra pixel on the right or bottom.
        return new Letterbox(scale, (surfaceW - width) / 2, (surfaceH - height) / 2, width, height,
                surfaceW, surfaceH, contentW, contentH);
    }

    /** One past the right edge of the content box, in surface pixels. */
    public int right() {
        return offsetX + width;
    }

    public int bottom() {
        return offsetY + height;
    }

    /**
     * The canvas area outside the content box, split into strips as {x1, y1, x2, y2},
     * clipped to the canvas.
     */
    public int[][] bars(int canvasW, int canvasH) {
        List<int[]> out = new ArrayList<>(4);
        // Clipped to the canvas, so a box larger than the canvas gives no strip with negative
        // size.
        int left = Math.max(0, Math.min(offsetX, canvasW));
        int right = Math.max(0, Math.min(right(), canvasW));
        int top = Math.max(0, Math.min(offsetY, canvasH));
        int bottom = Math.max(0, Math.min(bottom(), canvasH));
        // Full-height left and right strips, then top and bottom only between them, so no
        // strip overlaps another.
        if (left > 0) out.add(new int[]{0, 0, left, canvasH});
        if (right < canvasW) out.add(new int[]{right, 0, canvasW, canvasH});
        if (top > 0) out.add(new int[]{left, 0, right, top});
        if (bottom < canvasH) out.add(new int[]{left, bottom, right, canvasH});
        return out.toArray(new int[0][]);
    }

    /** A surface pixel's position on the content. */
    public int toContentX(float surfaceX) {
        // Dividing by scale relies on it being non-zero, which every fit ensures.
        return Math.round((surfaceX - offsetX) / scale);
    }

    public int toContentY(float surfaceY) {
        return Math.round((surfaceY - offsetY) / scale);
    }

    /** Whether a surface pixel lies over the content, as opposed to the bars. */
    public boolean contains(float surfaceX, float surfaceY) {
        // Half-open, so a point on right() or bottom() falls on the bars.
        return surfaceX >= offsetX && surfaceX < right()
                && surfaceY >= offsetY && surfaceY < bottom();
    }

    @Override
    public String toString() {
        return "Letterbox[scale=" + scale + ",offset=" + offsetX + "," + offsetY
                + ",size=" + width + "x" + height + ",for surface " + surfaceW + "x" + surfaceH
                + " content " + contentW + "x" + contentH + "]";
    }
}
