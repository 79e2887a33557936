/*
 * Sets one slot of the slot overlay and switches the client into the slot view.
 */
package rs.net.packet;

import app.loot.Client;
import rs.bank.state.InterfaceState;
import rs.gui.Launcher;
import rs.net.packet.action.Action;

/**
 * Fills one of the slot overlay's three slots and shows the slot view: the slot (a byte, 0 to 2),
 * the item id and its frame (shorts) and the amount (an int). A slot past 2 leaves the slot view.
 */
public class SlotUpdate extends Action {
    @Override
    public void execute() {
        Client client = Launcher.getInstance().getClient();
        // Masked to 0 to 255, so a negative byte such as -1 counts as 255 and takes the exit path.
        int slot = readByte() & 0xFF;
        if (slot > 2) {
            client.interfaceState = null;
            return;
        }
        // All three fields are read before anything changes, so a short payload throws before the
        // overlay is touched.
        int item = readShort(), frame = readShort(), amount = readInt();
        client.slotOverlay.setSlot(slot, item, frame, amount);
        client.interfaceState = InterfaceState.SLOT_VIEW;
    }
}
