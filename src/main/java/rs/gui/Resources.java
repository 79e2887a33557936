/*
 * Loads the four hint-arrow sprites when an instance is made; Launcher makes it once, on first
 * request.
 */
package rs.gui;

import rs.raster.Sprite;

/** The sprites the launcher loads once for the client: the hint arrows. */
public final class Resources {
    public final Sprite arrowLeft = new Sprite("arrows/left");
    public final Sprite arrowRight = new Sprite("arrows/right");
    public final Sprite arrowUp = new Sprite("arrows/up");
    public final Sprite arrowDown = new Sprite("arrows/down");
}
