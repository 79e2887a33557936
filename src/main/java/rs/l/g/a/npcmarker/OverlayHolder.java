/*
 * Holds the NpcMarkerOverlay that its constructor registers and, as a packet action, reads an
 * option byte. Option 0 unsubscribes the overlay, 1 reads a slot, a sprite index and three offsets
 * to add a marker, and 2 reads a slot to remove one. Other options read nothing more.
 */
package rs.l.g.a.npcmarker;

import rs.net.packet.action.Action;

public class OverlayHolder extends Action {
    private static NpcMarkerOverlay instance;

    public static void setInstance(NpcMarkerOverlay overlay) {
        instance = overlay;
    }

    public static NpcMarkerOverlay getInstance() {
        return instance;
    }

    @Override
    public void execute() {
        int option = readByte();
        if (option == 0) {
            instance.unsubscribe();
        } else if (option == 1) {
            int slot = readInt();
            int npcIndex = readInt();
            int offsetX = readInt();
            int offsetY = readInt();
            int offsetZ = readInt();
            instance.addMarker(slot, npcIndex, offsetX, offsetY, offsetZ);
        } else if (option == 2) {
            int slot = readInt();
            instance.removeMarker(slot);
        }
    }
}
