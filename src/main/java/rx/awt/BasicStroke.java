/*
 * A stroke that keeps only a width and an end cap, which its getters hand back unchanged.
 */
package rx.awt;

/** A pen: its width and how its lines end. Joins are always mitred. */
public class BasicStroke implements Stroke {
    public static final int CAP_BUTT = 0;
    public static final int CAP_ROUND = 1;
    public static final int CAP_SQUARE = 2;

    private final float width;
    private final int cap;

    public BasicStroke(float width) {
        // Width alone gives square caps.
        this(width, CAP_SQUARE, 0);
    }

    /**
     * The join argument is not stored.
     */
    public BasicStroke(float width, int cap, int join) {
        this.width = width;
        this.cap = cap;
    }

    public float getLineWidth() {
        return width;
    }

    public int getEndCap() {
        return cap;
    }
}
