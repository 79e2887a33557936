/*
 * Two sideways leans for a spark; LEFT drifts toward smaller x.
 */
package rs.raster.overlay2.effects.particles;

/** Which way a screen spark leans as it rises. */
public enum Direction {
    LEFT, RIGHT
}
