package rx.awt.geom;

/**
 * Conversions from {@code java.awt} arc arguments to those of
 * {@code android.graphics.Canvas.drawArc}. AWT measures angles
 * counter-clockwise and Android clockwise, so angles are negated.
 */
public final class Arcs {

    private Arcs() {
    }

    /**
     * The bounds of the oval at {@code (angleTop, offsetY)} with the given
     * size, in the order expected by
     * {@code new RectF(left, top, right, bottom)}.
     */
    public static float[] oval(double angleTop, double offsetY, double width, double height) {
        // The result is {left, top, right, bottom}: an oval at (10, 20) of size 30 by 40 gives
        // {10, 20, 40, 60}.
        return new float[]{
                (float) angleTop,
                (float) offsetY,
                (float) (angleTop + width),
                (float) (offsetY + height)};
    }

    /**
     * Negates a start angle in degrees, turning AWT's counter-clockwise
     * direction into Android's clockwise one.
     */
    public static float startAngle(double anglerad) {
        // The value is negated as given, so it should already be in degrees, the unit drawArc
        // takes; 90 becomes -90.
        return (float) -anglerad;
    }

    /** The same negation for the sweep; see {@link #startAngle(double)}. */
    public static float sweepAngle(double angularDist) {
        return (float) -angularDist;
    }

    /** Whether an arc of this closure type is drawn as a wedge through the centre. */
    public static boolean useCenter(int arcType) {
        // Only PIE draws through the centre; every other value draws the arc without
        // the centre.
        return arcType == Arc2D.PIE;
    }
}
