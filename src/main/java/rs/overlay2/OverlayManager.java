/*
 * Keeps the ordered list of overlays and draws the ones at a single stage per call. The tile
 * marker overlay is built in and is always first in the list; RenderManager adds the others. Each
 * stage's drawing is bracketed by the host's Overlays.begin and Overlays.end.
 */
package rs.overlay2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rs.gui.Launcher;
import rs.l.g.a.tilemarker.TileMarker;
import rs.l.g.a.tilemarker.TileMarkerOverlay;

import rx.android.Overlays;

/**
 * The overlays there are, each drawn at its own stage.
 */
public final class OverlayManager {

    private final TileMarkerOverlay tileMarkerOverlay = new TileMarkerOverlay();
    /**
     * The list is copy-on-write, so an overlay can be added or removed while render is iterating;
     * the loop works on the list as it stood when the loop began.
     */
    private final List<OverlayBase> overlays = new CopyOnWriteArrayList<>(List.of(tileMarkerOverlay));

    /** The tile markers to draw this frame; the tile marker overlay empties it once drawn. */
    public List<TileMarker> getTileMarkers() {
        return tileMarkerOverlay.getPendingMarkers();
    }

    public TileMarkerOverlay getTileMarkerOverlay() {
        return tileMarkerOverlay;
    }

    void add(OverlayBase overlay) {
        // A second add of the same overlay is ignored, so it never draws twice at one stage.
        if (!overlays.contains(overlay)) overlays.add(overlay);
    }

    void remove(OverlayBase overlay) {
        overlays.remove(overlay);
    }

    List<OverlayBase> getOverlays() {
        return overlays;
    }

    /**
     * Draws the overlays of {@code layer}, for {@code owner} (null at a frame stage), between the
     * host's {@link Overlays#begin} and {@link Overlays#end}.
     */
    void render(LayerPriority layer, Object owner) {
        Launcher launcher = Launcher.getInstance();
        Overlays.begin(layer);
        try {
            for (OverlayBase overlay : overlays) {
                if (overlay.getLayer() == layer) {
                    // The client is null when no launcher is installed.
                    overlay.client = launcher == null ? null : launcher.getClient();
                    overlay.owner = owner;
                    overlay.render();
                    // Owner is cleared after each draw, so an actor from a hook stage is not seen
                    // at a later frame stage.
                    overlay.owner = null;
                }
            }
        } finally {
            // Runs in finally, so end is paired with begin even when an overlay throws.
            Overlays.end();
        }
    }
}
