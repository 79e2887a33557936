/*
 * Reads a spot animation and queues it on the client's list for the current plane and cycle.
 */
package rs.net.packet;

import app.loot.Client;
import rs.drops.SeqType;
import rs.entity.SequenceActor;
import rs.gui.Launcher;
import rs.net.packet.action.Action;

/**
 * Plays a spot animation on a tile of the loaded region: the graphic id (a short), the world x and
 * y (ints), the height above the ground and the delay in cycles before it starts (shorts).
 */
public class SpotAnimUpdate extends Action {
    @Override
    public void execute() {
        Client client = Launcher.getInstance().getClient();
        int id = readShort();
        // Converts a tile to fine units at its centre; local tile 10 gives 10 * 128 + 64 = 1344.
        int x = (readInt() - Client.baseX) * 128 + 64, y = (readInt() - Client.baseY) * 128 + 64;
        int height = readShort(), delay = readShort();
        // Ids with no definition, or whose definition has no action, are dropped without any
        // message.
        if (id >= SeqType.definitions.length || SeqType.definitions[id] == null || SeqType.definitions[id].action == null) return;
        // The constructor takes y before x.
        client.spotAnims.add(new SequenceActor(Client.plane, Client.loopCycle, delay, id, height, y, x));
    }
}
