package rx.awt.geom;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.awt.Rectangle;
import rx.awt.Shape;

public class GeneralPath implements Shape {
    private final List<double[]> points = new ArrayList<>();

    public GeneralPath() {}
    /**
     * The capacity hint is ignored; the list grows as needed.
     */
    public GeneralPath(int i) {}
    
    /**
     * Move and line are recorded alike, so the path keeps only a flat list of points and not where
     * each subpath starts.
     */
    public void moveTo(float x, float y) { points.add(new double[]{x, y}); }
    public void lineTo(float x, float y) { points.add(new double[]{x, y}); }
    public void moveTo(double x, double y) { points.add(new double[]{x, y}); }
    public void lineTo(double x, double y) { points.add(new double[]{x, y}); }

    public double[][] points() { return points.toArray(new double[0][]); }
    public void reset() { points.clear(); }

    @Override public Rectangle getBounds() {
        // An empty path has empty bounds rather than bounds at the origin of some point.
        if (points.isEmpty()) return new Rectangle();
        double minX = points.get(0)[0], minY = points.get(0)[1], maxX = minX, maxY = minY;
        Iterator<double[]> it = points.iterator();
        while (it.hasNext()) {
            double[] p = it.next();
            minX = Math.min(minX, p[0]); maxX = Math.max(maxX, p[0]);
            minY = Math.min(minY, p[1]); maxY = Math.max(maxY, p[1]);
        }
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

    /**
     * Closing adds no point, because the bounds depend only on the points.
     */
    public void closePath() {}
}
