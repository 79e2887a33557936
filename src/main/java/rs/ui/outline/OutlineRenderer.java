/*
 * Strokes the screen outline of an actor's model into the client's pixel buffer as a solid line
 * with fading halo rings around it.
 */
package rs.ui.outline;

import app.loot.Client;
import rs.entity.Mob;
import rs.entity.Model;
import rs.raster.RasterBase;
import rx.awt.BasicStroke;
import rx.awt.Color;
import rx.awt.Graphics2D;
import rx.awt.Polygon;

/** Draws a line around an actor's model as the scene shows it, softened outwards by a feather. */
public final class OutlineRenderer {
    private static final OutlineRenderer INSTANCE = new OutlineRenderer();

    private OutlineRenderer() {
    }

    public static OutlineRenderer getInstance() {
        return INSTANCE;
    }

    /**
     * Outlines {@code actor} with a {@code width}-pixel line of {@code color}, then {@code feather} wider lines, each
     * fainter, around it. Nothing is drawn while its model is not built.
     */
    public void drawOutline(Mob actor, int width, Color color, int feather) {
        final Model model = actor == null ? null : actor.getModel();
        if (model == null) {
            return;
        }
        final Polygon outline = model.getProjectedPolygon(actor.worldX, actor.worldY, Client.heightOffset, actor.idleAnim);
        if (outline == null) {
            return;
        }
        final Graphics2D g = RasterBase.createGraphics(RasterBase.pixels, RasterBase.bufferWidth, RasterBase.bufferHeight);
        // Rings run from widest and faintest to the solid line last, so each narrower, stronger
        // stroke lands on top; a negative feather draws nothing. With feather 2 and alpha 255,
        // ring 2 is width+4 at alpha 85, ring 1 is width+2 at 170 and ring 0 is width at 255.
        for (int ring = feather; ring >= 0; ring--) {
            g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha() * (feather + 1 - ring) / (feather + 1)));
            g.setStroke(new BasicStroke(width + 2 * ring));
            g.draw(outline);
        }
    }
}
