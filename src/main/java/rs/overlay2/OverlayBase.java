/*
 * Gives every overlay its stage, its per-draw context and its drawing helpers. OverlayManager sets
 * client and owner before it calls render and clears owner afterwards, so a subclass can rely on
 * them only inside render. By default render runs update, so a subclass overrides one or the
 * other. The helpers draw through a Graphics2D made over the raster's pixels, and screen placement
 * goes through the launcher's game view.
 */
package rs.overlay2;

import app.loot.Client;
import rs.gui.Launcher;

import rs.raster.RasterBase;
import rs.runelite.api.ScreenPoint;

import rx.awt.Color;
import rx.awt.Graphics2D;
import rx.awt.Point;
import rx.awt.Polygon;
import rx.awt.Stroke;

/**
 * An overlay: something drawn over the scene at one stage of the frame ({@link LayerPriority}),
 * held by the {@link OverlayManager}. At a hook stage it draws once for each actor the renderer
 * reaches, which is then its {@link #owner}.
 */
public abstract class OverlayBase {

    /** The running client, set before each draw. */
    protected Client client;
    /** The actor this overlay draws for at a hook stage; null at a frame stage. */
    protected Object owner;
    /** The screen point {@link #calculateScreenPosition} last found. */
    protected int screenX, screenY;
    /**
     * Defaults to OVERLAY; OverlayManager draws an overlay only at the stage equal to this value.
     */
    private LayerPriority layer = LayerPriority.OVERLAY;

    public void setLayer(LayerPriority layer) {
        this.layer = layer;
    }

    public LayerPriority getLayer() {
        return layer;
    }

    /** Draws this overlay; by default it does this frame's work in {@link #update}. */
    public void render() {
        update();
    }

    /** This frame's work of an overlay that draws through {@link #render}'s default. */
    public void update() {
    }

    /** Stops listening to whatever it listens to; by default there is nothing. */
    public void unsubscribe() {
    }

    /** Outlines {@code polygon} in {@code strokeColor} with {@code stroke} and fills it with {@code fillColor}. */
    protected void drawPolygon(Polygon polygon, Color strokeColor, Color fillColor, Stroke stroke) {
        OverlayDraw.fillAndStroke(graphics(), polygon, strokeColor, fillColor, stroke);
    }

    /** Writes {@code text} at {@code at}, shadowed; a point off the screen (null) writes nothing. */
    protected void drawText(ScreenPoint at, String text, Color color) {
        if (at != null) {
            OverlayDraw.drawShadowedText(graphics(), at, text, color);
        }
    }

    /** A graphics on the frame's pixels. */
    protected static Graphics2D graphics() {
        // A new graphics is made on each call from RasterBase's buffer fields as they are at that
        // moment.
        return RasterBase.createGraphics(RasterBase.pixels, RasterBase.bufferWidth, RasterBase.bufferHeight);
    }

    /** Drops what this overlay holds for the current scene; it holds nothing here. */
    public void reset() {
    }

    /**
     * Finds where the scene shows the local point ({@code x}, {@code y}) at {@code height} above
     * the ground, into {@link #screenX} and {@link #screenY}.
     */
    protected void calculateScreenPosition(int x, int y, int height) {
        // Requires an installed Launcher, because its game view is used here without a null check.
        Point p = Launcher.getInstance().getGameView().toScreen(x, y, height);
        screenX = p.x;
        screenY = p.y;
    }

    /** Whether the scene shows the local point ({@code x}, {@code y}) on the ground inside the screen. */
    protected boolean isOnScreen(int x, int y) {
        // Height 0 puts the point on the ground, and the fields it sets are left holding this
        // point afterwards.
        calculateScreenPosition(x, y, 0);
        // The bounds are half-open: on a screen 765 wide, x from 0 to 764 counts as on screen and
        // 765 does not.
        return screenX >= 0 && screenY >= 0 && screenX < Client.screenWidth && screenY < Client.screenHeight;
    }
}
