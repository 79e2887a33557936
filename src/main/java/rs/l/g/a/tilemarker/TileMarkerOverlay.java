/*
 * Draws tile highlights from three collections. Label markers and keyed markers sit in maps under
 * their "x,y,plane" key, so adding a tile again replaces it. A pending list is drawn once and
 * emptied on each render, and callers fill it through the live list that getPendingMarkers
 * returns. Each drawn marker's polygon is cleared afterwards, so the next frame rebuilds it from
 * the current base position.
 */
package rs.l.g.a.tilemarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.loot.Client;
import app.loot.GraphicsUtil;
import rs.raster.RasterBase;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;
import rs.overlay2.OverlayDraw;

import rx.awt.Graphics2D;
import rx.awt.RenderingHints;

public class TileMarkerOverlay extends OverlayBase {
    public static boolean enabled;
    private final Map<String, TileMarker> keyedMarkers = new HashMap<>();
    private final Map<String, TileMarker> labelMarkers = new HashMap<>();
    private final List<TileMarker> pendingMarkers = new ArrayList<>();

    public TileMarkerOverlay() {
        setLayer(LayerPriority.AFTER_WIDGETS_BEFORE_INTERFACE);
    }

    /**
     * Skips markers that are off screen before their polygon is built. For the rest it fills the
     * polygon and draws any label centred at the tile's projected position in the small font.
     */
    private void drawMarkers(Map<String, TileMarker> markers) {
        Graphics2D gfx = RasterBase.createGraphics(RasterBase.pixels, RasterBase.bufferWidth, RasterBase.bufferHeight);
        for (TileMarker marker : markers.values()) {
            if (!isOnScreen(marker.getScreenX(), marker.getScreenY())) {
                continue;
            }
            if (marker.getPolygon() != null) {
                GraphicsUtil.renderPolygon(gfx, marker.getPolygon(), marker.getFillColor(), marker.getBorderColor());
            }
            if (marker.getLabel() != null) {
                calculateScreenPosition(marker.getScreenX(), marker.getScreenY(), 0);
                Client.smallFont.drawCenteredText(marker.getLabel(), screenX, screenY, marker.getFillColor().hashCode(), 0);
            }
            marker.clearPolygon();
        }
    }

    @Override
    public void render() {
        // Returning when all three are empty avoids creating a Graphics2D on idle frames.
        if (this.labelMarkers.size() == 0 && this.keyedMarkers.size() == 0 && this.pendingMarkers.size() == 0) {
            return;
        }
        // Label markers are drawn first, so keyed markers on the same tile paint over them.
        drawMarkers(this.labelMarkers);
        drawMarkers(this.keyedMarkers);
        Graphics2D gfx = RasterBase.createGraphics(RasterBase.pixels, RasterBase.bufferWidth, RasterBase.bufferHeight);
        gfx.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for (TileMarker marker : this.pendingMarkers) {
            if (!isOnScreen(marker.getScreenX(), marker.getScreenY())) {
                continue;
            }
            if (marker.getPolygon() != null) {
                OverlayDraw.fillAndStroke(gfx, marker.getPolygon(), marker.getBorderColor(), marker.getFillColor(), OverlayDraw.defaultStroke());
            }
            marker.clearPolygon();
        }
        // Pending markers last one frame and must be queued again to stay visible.
        this.pendingMarkers.clear();
    }

    public void addMarker(TileMarker marker) {
        this.keyedMarkers.put(marker.getKey(), marker);
    }

    public void addLabelMarker(TileMarker marker) {
        this.labelMarkers.put(marker.getKey(), marker);
    }

    /**
     * Clears only the keyed map; label markers need clearLabelMarkers.
     */
    public void clearMarkers() {
        this.keyedMarkers.clear();
    }

    public void clearLabelMarkers() {
        this.labelMarkers.clear();
    }

    public List<TileMarker> getPendingMarkers() {
        return this.pendingMarkers;
    }
}
