/*
 * Walk a path by looping while isDone() is false, reading currentSegment, then calling next().
 */
package rx.awt.geom;

public interface PathIterator {
    boolean isDone();

    void next();

    int currentSegment(double[] coords);

    int currentSegment(float[] coords);

    int getWindingRule();

    int SEG_MOVETO = 0;
    int SEG_LINETO = 1;
    int SEG_QUADTO = 2;
    int SEG_CUBICTO = 3;
    /**
     * Both iterators shown leave coords unwritten for this segment type.
     */
    int SEG_CLOSE = 4;
    
    int WIND_EVEN_ODD = 0;
    int WIND_NON_ZERO = 1;
}
