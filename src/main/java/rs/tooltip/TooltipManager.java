/*
 * Collects tooltips during a frame, draws them as boxes stacked down from the mouse in the colours
 * the hover plugin keeps, and then clears the list. A tooltip must be added again every frame to
 * stay on screen.
 */
package rs.tooltip;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.loot.Client;
import rs.raster.RasterBase;

/**
 * The hover tooltips asked for this frame: drawn by the mouse at the top stage, in the colours the Hover Descriptions
 * plugin keeps (background, border and outer border), then dropped.
 */
public class TooltipManager extends rs.overlay2.OverlayBase {
    /**
     * Line height in pixels.
     */
    private static final int LINE = 14;

    private final List<TooltipText> pending = new CopyOnWriteArrayList<>();

    public void add(TooltipText text) {
        // Uses equals, so the same text added twice in a frame draws once.
        if (!pending.contains(text)) {
            pending.add(text);
        }
    }

    @Override
    public void render() {
        // The first box starts 20 pixels below the mouse, and each later box goes under the one
        // before.
        int y = Client.mouseY + 20;
        for (TooltipText text : pending) {
            final String[] lines = text.getLines();
            int width = 0;
            for (String line : lines) {
                width = Math.max(width, Client.smallFont.getTextWidth(line));
            }
            // The width is the widest line plus 8. The height is 14 per line plus 6, so two lines
            // give 34.
            final int x = Client.mouseX + 10, w = width + 8, h = lines.length * LINE + 6;
            // Masking with 0xFFFFFF drops any alpha bits, because the raster takes plain RGB.
            RasterBase.drawRect(x - 1, y - 1, w + 2, h + 2, HoverDescriptionPlugin.outerBorderRgb & 0xFFFFFF);
            RasterBase.fillRect(x, y, w, h, HoverDescriptionPlugin.backgroundRgb & 0xFFFFFF);
            RasterBase.drawRect(x, y, w, h, HoverDescriptionPlugin.borderRgb & 0xFFFFFF);
            for (int i = 0; i < lines.length; i++) {
                // The first baseline is 15 pixels into the box, and each later line sits 14 pixels
                // lower.
                Client.smallFont.drawText(lines[i], x + 4, y + 15 + i * LINE, 0xFFFFFF, 0);
            }
            // Leaves a 4-pixel gap: after a 34-pixel box, the next starts 38 pixels lower.
            y += h + 4;
        }
        // Cleared after drawing, so nothing carries into the next frame.
        pending.clear();
    }
}
