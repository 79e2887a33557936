package rx.awt.geom;

/**
 * A {@link PathIterator} over a closed polygon of integer vertices and an
 * optional {@link AffineTransform}. It reads the vertex arrays directly,
 * without copying them.
 */
public class VertexPathIterator implements PathIterator {
    private final int[] xs;
    private final int[] ys;
    private final int pointCount;
    private final AffineTransform at;
    private int index;

    public VertexPathIterator(int[] xs, int[] ys, int pointCount, AffineTransform at) {
        this.xs = xs;
        this.ys = ys;
        // A negative count is treated as zero, which gives an iterator that is done at once.
        this.pointCount = Math.max(0, pointCount);
        this.at = at;
    }

    /** The four corners of a rectangle, starting at its top-left corner. */
    public static VertexPathIterator ofRect(int x, int y, int w, int h, AffineTransform at) {
        // Corners go clockwise in screen coordinates: top-left, top-right, bottom-right,
        // bottom-left.
        return new VertexPathIterator(new int[]{x, x + w, x + w, x},
                new int[]{y, y, y + h, y + h}, 4, at);
    }

    /** Done after every vertex and the closing segment have been visited. */
    @Override
    public boolean isDone() {
        // Indexes 0 to pointCount - 1 are vertices and index pointCount is the closing segment, so
        // for a four-point polygon the iterator gives five segments.
        return pointCount == 0 || index > pointCount;
    }

    @Override
    public void next() {
        index++;
    }

    @Override
    public int currentSegment(double[] coords) {
        // At the closing index no coordinates are written, so coords keeps whatever the caller had
        // in it.
        if (index >= pointCount) {
            return SEG_CLOSE;
        }
        coords[0] = xs[index];
        coords[1] = ys[index];
        if (at != null) {
            at.transform(coords, 0, coords, 0, 1);
        }
        return index == 0 ? SEG_MOVETO : SEG_LINETO;
    }

    @Override
    public int currentSegment(float[] coords) {
        // The work is done in double and narrowed afterwards, so the transform is applied only
        // once.
        double[] d = new double[2];
        int type = currentSegment(d);
        coords[0] = (float) d[0];
        coords[1] = (float) d[1];
        return type;
    }

    @Override
    public int getWindingRule() {
        return WIND_NON_ZERO;
    }
}
