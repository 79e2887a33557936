/*
 * Draws a marker sprite over each NPC whose definition id has an entry in a map that addMarker,
 * removeMarker and clearMarkers change. The constructor hands the overlay to OverlayHolder, which
 * calls these methods when packets arrive. render looks up the entry by the NPC's definition id.
 * It then draws the sprite chosen by the entry's stored index at the NPC's world position plus the
 * entry's offsets.
 */
package rs.l.g.a.npcmarker;

import gnu.trove.map.TIntObjectMap;
import gnu.trove.map.hash.TIntObjectHashMap;

import app.loot.Client;
import rs.entity.Npc;
import rs.overlay2.LayerPriority;
import rs.widget.base.BoundedWidget;

public class NpcMarkerOverlay extends BoundedWidget {
    /**
     * Entries are keyed by the slot given to addMarker, but render looks them up by NPC definition
     * id, so a slot only shows when it equals that id.
     */
    private final TIntObjectMap<MarkerData> markers;

    public NpcMarkerOverlay() {
        setLayer(LayerPriority.NPC_2D_STAGE);
        OverlayHolder.setInstance(this);
        markers = new TIntObjectHashMap<>();
    }

    @Override
    public void render() {
        // Drawn at the NPC stage, once for each NPC the renderer reaches.
        if (!(owner instanceof Npc)) {
            return;
        }
        setWidget((Npc) owner);
        if (!markers.containsKey((int) widget.def.npcId)) {
            return;
        }
        MarkerData markerData = markers.get((int) widget.def.npcId);
        // Example: worldX 3200 with offsetX 64 projects the marker from 3264.
        calculateScreenPosition(widget.worldX + markerData.offsetX, widget.worldY + markerData.offsetY, widget.heightOffset + markerData.offsetZ);
        Client.markerSprites[markerData.npcIndex].drawSprite(screenX, screenY);
    }

    public void removeMarker(int slotId) {
        this.markers.remove(slotId);
    }

    public void addMarker(int slotId, int npcID, int offsetX, int offsetY, int offsetZ) {
        this.markers.put(slotId, new MarkerData(npcID, offsetX, offsetY, offsetZ));
    }

    @Override
    public void reset() {
        clearMarkers();
    }

    public void clearMarkers() {
        this.markers.clear();
    }

    class MarkerData {
        int npcIndex;
        int offsetX;
        int offsetY;
        int offsetZ;

        public MarkerData(int npcIndex, int offsetX, int offsetY, int offsetZ) {
            this.npcIndex = npcIndex;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.offsetZ = offsetZ;
        }
    }
}
