/*
 * Holds two shared backdrop sprites, left and top, in static fields.
 */
package rs.frame;

import rs.raster.Sprite;

/**
 * The game frame's backdrop sprites, drawn behind the fixed-size frame's left and top edges; loaded
 * when first drawn.
 */
public final class Backdrop {

    public static Sprite left, top;

    private Backdrop() {
    }
}
