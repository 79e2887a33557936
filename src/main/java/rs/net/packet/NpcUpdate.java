package rs.net.packet;

import app.loot.Client;
import rs.drops.NpcDefinition;
import rs.entity.Npc;
import rs.gui.Launcher;
import rs.net.packet.action.Action;

/**
 * Changes one NPC of the client's list. The first byte picks what: 0 spawns (index, definition id,
 * world x, world y), 1 walks it a tile (index, world x, world y), 2 hits it (index, hit type,
 * amount), 3 removes it (index). Indexes and ids are shorts, places ints, the hit type a byte.
 */
public class NpcUpdate extends Action {
    static final int SPAWN = 0, MOVE = 1, HIT = 2, REMOVE = 3;

    @Override
    public void execute() {
        Npc[] npcs = Launcher.getInstance().getClient().npcs;
        int op = readByte();
        int index = readShort();
        if (op == SPAWN) {
            Npc npc = new Npc();
            npc.def = NpcDefinition.getNpc(readShort());
            npc.tileRadius = npc.def.walkType;
            npc.enqueueStep(readInt() - Client.baseX, readInt() - Client.baseY, true);
            npcs[index] = npc;
        } else if (op == MOVE) {
            npcs[index].enqueueStep(readInt() - Client.baseX, readInt() - Client.baseY, false);
        } else if (op == HIT) {
            int type = readByte();
            npcs[index].addHitSplat(type, readShort(), Client.loopCycle, -1, true);
        } else if (op == REMOVE) {
            npcs[index] = null;
        }
    }
}
