/*
 * Feeds packets built from text lines through PacketTable.dispatch and checks what the handlers
 * leave in the client's statics and NPCs: region base and plane, path steps, walking, hit splats
 * and removal. send() takes the opcode from the line's first word and lets GameServer.encode write
 * the fields that follow. After each test the local player and region are cleared.
 */
package rs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loot.Client;
import rs.entity.Npc;
import rs.gui.Launcher;
import rs.net.packet.PacketTable;
import rs.store.codec.WriteBuffer;

/** The opcode table's dispatch, and the session's own handlers reading the stand-in's packets. */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    /** The session's statics back as a fresh client has them, for the tests after this one. */
    @After
    public void leaveNoSession() {
        // The local player, its slot in players, and the base and plane are static, so later tests
        // would otherwise start with this test's region.
        Client.localPlayer = null;
        Client.players[Client.localPlayerIndex] = null;
        Client.baseX = Client.baseY = Client.plane = 0;
    }

    static boolean send(String line) {
        // The buffer is trimmed to its written position so the handler reads only the encoded
        // fields; InterfaceDrawTest sends its packets through this method too.
        WriteBuffer payload = GameServer.encode(line);
        return PacketTable.dispatch(GameServer.opcodeOf(line.split(" ")[0]),
                Arrays.copyOf(payload.getBuffer(), payload.getPosition()));
    }

    @Test
    public void dispatchesByOpcodeAndDropsWhatItCannotRead() {
        Client client = new Client();
        Launcher.install(new Launcher(client, null, null, null));
        // An opcode with no handler makes dispatch return false rather than throw.
        assertFalse("no handler", PacketTable.dispatch(99, new byte[0]));
        assertEquals("every handler the table names is in the build", PacketTable.NAMES.length, PacketTable.handlers.size());
        // The description is passed as the failure message, so a failing run shows the whole
        // table.
        assertTrue(rx.android.Packets.describe(), rx.android.Packets.describe().contains("the Trading Post's 38 is there"));

        assertTrue(send("PlayerUpdate i3222 i3218 b1"));
        // 3222 and 3218 give base 3200 with local 22 and 18, which land in the first path entry.
        assertEquals(3200, Client.baseX);
        assertEquals(3200, Client.baseY);
        assertEquals(1, Client.plane);
        assertEquals(22, Client.localPlayer.pathXs[0]);
        assertEquals(18, Client.localPlayer.pathYs[0]);

        Npc npc = new Npc();
        client.npcs[5] = npc;
        // A step queued before the update is not kept: afterwards the path holds one step, the
        // sent (3211, 3210) as local (11, 10).
        npc.enqueueStep(10, 10, true);
        assertTrue(send("NpcUpdate b1 s5 i3211 i3210"));
        assertEquals(11, npc.pathXs[0]);
        assertEquals(1, npc.stepCount);
        // 32 calls to walk bring the NPC to the centre of tile (11, 10): 11 * 128 + 64 = 1472 and
        // 10 * 128 + 64 = 1344.
        for (int cycle = 0; cycle < 32; cycle++) npc.walk();
        assertEquals(11 * 128 + 64, npc.worldX);
        assertEquals(10 * 128 + 64, npc.worldY);
        assertEquals(0, npc.stepCount);
        // The handler fails for an empty NPC slot and dispatch reports false instead of throwing.
        assertFalse("no NPC in slot 6: the handler fails, the loop goes on", send("NpcUpdate b1 s6 i3211 i3210"));

        assertTrue(send("NpcUpdate b2 s5 b1 s7 b255"));
        // Per the asserts, the update gives slot 0 a hit of type 1 and amount 7.
        assertEquals(7, npc.hitSplatManager.getSlots()[0].getAmount());
        assertEquals(1, npc.hitSplatManager.getSlots()[0].getType());
        assertTrue(send("NpcUpdate b3 s5"));
        // The third kind of update removes the NPC from its slot.
        assertNull(client.npcs[5]);
    }
}
