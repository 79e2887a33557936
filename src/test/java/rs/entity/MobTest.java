/*
 * Two checks on mobs. A hit splat that waits while all four slots are busy is scaled by the
 * ten-times setting once, not again when it leaves the queue. NPCs that target each other give no
 * attached model instead of following each other forever. Static settings are reset in finally
 * blocks.
 */
package rs.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loot.Client;
import rs.drops.NpcDefinition;
import rs.gui.Launcher;
import rs.table.Config;

@RunWith(RobolectricTestRunner.class)
public class MobTest {

    @Test
    public void aQueuedHitSplatIsScaledOnlyOnce() {
        // With tenXHits on, the queued hit of 5 should show as 50; 500 would mean it was scaled
        // twice.
        Config.tenXHits = true;
        try {
            HitSplatManager splats = new HitSplatManager();
            for (int i = 0; i < 4; i++) {
                splats.addHitSplat(2, 1, 0, 255, false);
            }
            // all four slots show until cycle 70, so this one waits in the queue
            splats.addHitSplat(2, 5, 0, 255, true);
            Client.loopCycle = 70;
            // At cycle 70 the first four splats expire and the queued one moves into slot 0.
            splats.removeExpired();
            assertTrue(splats.getHitSplats().isEmpty());
            assertEquals(50, splats.getSlots()[0].getAmount());
        } finally {
            Config.tenXHits = false;
            Client.loopCycle = 0;
        }
    }

    @Test
    public void npcsThatTargetEachOtherLeadToNoPlayer() {
        Client client = new Client();
        Launcher.install(new Launcher(client, null, null, null));
        for (int i = 0; i < 2; i++) {
            Npc npc = new Npc();
            npc.def = new NpcDefinition();
            npc.def.clickable = true;
            // NPC 0 targets NPC 1 and NPC 1 targets NPC 0, a cycle; getAttachedModel must stop and
            // give null.
            npc.targetIndex = 1 - i;
            client.npcs[i] = npc;
        }
        assertNull(client.npcs[0].getAttachedModel());
    }
}
