package rx.awt.geom;

import java.util.ArrayList;
import java.util.List;

import rx.awt.Rectangle;
import rx.awt.Shape;

/**
 * A path of straight segments. Each {@code moveTo} starts a new subpath, and only
 * {@link #closePath()} joins a subpath's end back to its start.
 */
public class GeneralPath implements Shape {
    /** The segments in order, each {type, x, y} with a {@link PathIterator} SEG_ type. */
    private final List<double[]> segments = new ArrayList<>();

    public GeneralPath() {}
    /**
     * The capacity hint is ignored; the list grows as needed.
     */
    public GeneralPath(int i) {}

    public void moveTo(float x, float y) { moveTo((double) x, (double) y); }
    public void lineTo(float x, float y) { lineTo((double) x, (double) y); }
    public void moveTo(double x, double y) { segments.add(new double[]{PathIterator.SEG_MOVETO, x, y}); }
    public void lineTo(double x, double y) { segments.add(new double[]{PathIterator.SEG_LINETO, x, y}); }

    /** Joins the current subpath's end back to its start. */
    public void closePath() { segments.add(new double[]{PathIterator.SEG_CLOSE, 0, 0}); }

    public void reset() { segments.clear(); }

    @Override public Rectangle getBounds() {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (double[] s : segments) {
            if (s[0] == PathIterator.SEG_CLOSE) continue;
            minX = Math.min(minX, s[1]); maxX = Math.max(maxX, s[1]);
            minY = Math.min(minY, s[2]); maxY = Math.max(maxY, s[2]);
        }
        // An empty path has empty bounds rather than bounds at the origin of some point.
        if (minX > maxX) return new Rectangle();
        // Each bound is truncated toward zero separately, so fractional points can lose up to a
        // pixel in width or height.
        return new Rectangle((int) minX, (int) minY, (int) (maxX - minX), (int) (maxY - minY));
    }

    /**
     * The test is against the bounding box, not the outline, so a point inside the box but outside
     * the polygon still counts.
     */
    @Override public boolean contains(int x, int y) {
        return getBounds().contains(x, y);
    }

    /** The segments as recorded, with their points put through {@code at} when it is given. */
    @Override public PathIterator getPathIterator(AffineTransform at) {
        final double[][] walked = segments.toArray(new double[0][]);
        return new PathIterator() {
            private int index;

            @Override public boolean isDone() { return index >= walked.length; }

            @Override public void next() { index++; }

            @Override public int currentSegment(double[] coords) {
                int type = (int) walked[index][0];
                if (type != SEG_CLOSE) {
                    coords[0] = walked[index][1];
                    coords[1] = walked[index][2];
                    if (at != null) at.transform(coords, 0, coords, 0, 1);
                }
                return type;
            }

            @Override public int currentSegment(float[] coords) {
                double[] d = new double[2];
                int type = currentSegment(d);
                coords[0] = (float) d[0];
                coords[1] = (float) d[1];
                return type;
            }

            @Override public int getWindingRule() { return WIND_NON_ZERO; }
        };
    }
}
