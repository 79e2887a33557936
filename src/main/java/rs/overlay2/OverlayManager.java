package rs.overlay2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rs.l.g.a.tilemarker.TileMarker;
import rs.l.g.a.tilemarker.TileMarkerOverlay;

/**
 * The overlays there are, each drawn at its own stage.
 */
public final class OverlayManager {

    private final TileMarkerOverlay tileMarkerOverlay = new TileMarkerOverlay();
    private final List<OverlayBase> overlays = new CopyOnWriteArrayList<>(List.of(tileMarkerOverlay));

    /** The tile markers to draw this frame; the tile marker overlay empties it once drawn. */
    public List<TileMarker> getTileMarkers() {
        return tileMarkerOverlay.getPendingMarkers();
    }

    /** Draws the overlays of {@code layer}, for {@code owner} (null at a frame stage). */
    void render(LayerPriority layer, Object owner) {
        for (OverlayBase overlay : overlays) {
            if (overlay.getLayer() == layer) {
                overlay.owner = owner;
                overlay.render();
                overlay.owner = null;
            }
        }
    }
}
