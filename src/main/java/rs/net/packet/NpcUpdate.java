/*
 * Reads one NPC change and applies it to the client's npcs array at the index given.
 */
package rs.net.packet;

import app.loot.Client;
import rs.drops.NpcDefinition;
import rs.entity.Npc;
import rs.gui.Launcher;
import rs.net.packet.action.Action;

/**
 * Changes one NPC of the client's list. The first byte picks what: 0 spawns (index, definition id,
 * world x, world y), 1 walks it a tile (index, world x, world y), 2 hits it (index, hit type,
 * amount, icon: 255 none), 3 removes it (index). Indexes, ids and amounts are shorts, places ints,
 * the hit type and icon bytes.
 */
public class NpcUpdate extends Action {
    static final int SPAWN = 0, MOVE = 1, HIT = 2, REMOVE = 3;

    @Override
    public void execute() {
        Npc[] npcs = Launcher.getInstance().getClient().npcs;
        int op = readByte();
        // The index is read for every op, remove included, before any op-specific field.
        int index = readShort();
        if (op == SPAWN) {
            Npc npc = new Npc();
            npc.def = NpcDefinition.getNpc(readShort());
            npc.tileRadius = npc.def.walkType;
            // A spawn passes true where a move passes false; the place is made region-local first.
            npc.enqueueStep(readInt() - Client.baseX, readInt() - Client.baseY, true);
            npcs[index] = npc;
        } else if (op == MOVE) {
            // A move or hit on an index holding no NPC throws NullPointerException.
            npcs[index].enqueueStep(readInt() - Client.baseX, readInt() - Client.baseY, false);
        } else if (op == HIT) {
            int type = readByte();
            int amount = readShort();
            // The icon byte is masked to 0 to 255, so the 255 that means no icon keeps that value.
            npcs[index].addHitSplat(type, amount, Client.loopCycle, readByte() & 0xFF, true);
        } else if (op == REMOVE) {
            npcs[index] = null;
        }
    }
}
