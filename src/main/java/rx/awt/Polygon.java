/*
 * Stores a polygon's vertices in parallel x and y arrays, of which only the first npoints entries
 * count. addPoint appends, growing both arrays as needed; the array constructor keeps the given
 * arrays rather than copying them, and reset keeps their capacity.
 */
package rx.awt;

import rx.awt.geom.AffineTransform;
import rx.awt.geom.PathIterator;
import rx.awt.geom.VertexPathIterator;

/** Minimal {@code java.awt.Polygon} subset */
public class Polygon implements Shape {

    public int[] xpoints;
    public int[] ypoints;
    public int npoints;

    public Polygon() {
        this.xpoints = new int[4];
        this.ypoints = new int[4];
    }

    public Polygon(int[] xpoints, int[] ypoints, int npoints) {
        this.xpoints = xpoints;
        this.ypoints = ypoints;
        this.npoints = npoints;
    }

    public void addPoint(int x, int y) {
        if (npoints >= xpoints.length) {
            // Capacity doubles, to at least 4: an empty array grows to 4, then 4 to 8.
            int grown = Math.max(4, xpoints.length * 2);
            int[] nx = new int[grown];
            int[] ny = new int[grown];
            System.arraycopy(xpoints, 0, nx, 0, npoints);
            System.arraycopy(ypoints, 0, ny, 0, npoints);
            xpoints = nx;
            ypoints = ny;
        }
        xpoints[npoints] = x;
        ypoints[npoints] = y;
        npoints++;
    }

    public void reset() {
        npoints = 0;
    }

    @Override
    public Rectangle getBounds() {
        if (npoints == 0) {
            return new Rectangle();
        }
        int minX = xpoints[0], maxX = xpoints[0];
        int minY = ypoints[0], maxY = ypoints[0];
        for (int i = 1; i < npoints; i++) {
            minX = Math.min(minX, xpoints[i]);
            maxX = Math.max(maxX, xpoints[i]);
            minY = Math.min(minY, ypoints[i]);
            maxY = Math.max(maxY, ypoints[i]);
        }
        // Width and height span the extremes: points (1,5) and (4,2) give 1, 2, 3, 3; with no
        // points, a default Rectangle.
        return new Rectangle(minX, minY, maxX - minX, maxY - minY);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
        return new VertexPathIterator(xpoints, ypoints, npoints, at);
    }

    @Override
    public boolean contains(int x, int y) {
        boolean inside = false;
        for (int i = 0, j = npoints - 1; i < npoints; j = i++) {
            // j trails i, so each edge is tested once; only edges with one end above y and one not
            // count, which also skips horizontal edges and their zero divisor. Each crossing right
            // of x flips inside: for the square 0 to 10 and point 5,5, only the edge at x 10 flips
            // it, so the point is inside.
            if ((ypoints[i] > y) != (ypoints[j] > y)) {
                double crossX = (double) (xpoints[j] - xpoints[i]) * (y - ypoints[i])
                        / (ypoints[j] - ypoints[i]) + xpoints[i];
                if (x < crossX) {
                    inside = !inside;
                }
            }
        }
        return inside;
    }
}
