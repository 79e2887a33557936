/*
 * Checks NPC definitions loaded from the shipped game data: plain fields read from the cache,
 * entries that a later layer overrides or clones, model building after the caches were cleared,
 * and recolouring of a four-face model. GameData.load runs once for the whole class, so every test
 * reads the same loaded definitions. A test that clears or switches on shared static state puts it
 * back before it ends, so the order the tests run in does not matter.
 */
package rs.drops;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loot.Client;
import rs.cache.GameData;
import rs.entity.Model;

/**
 * Runs under Robolectric because MessagePack looks for android.os.Build when it is on the class path.
 */
@RunWith(RobolectricTestRunner.class)
public class NpcDefinitionTest {

    @BeforeClass
    public static void loadTheShippedData() throws Exception {
        // runex.home points at a new empty temporary directory before the load, so every run
        // starts from the same empty home.
        System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
        GameData.load();
    }

    @Test
    public void definitionsGiveBackTheWrittenFields() {
        // The count is 3 even though getNpc(4) gives a definition further down.
        assertEquals(3, NpcDefinition.npcCount);
        NpcDefinition man = NpcDefinition.getNpc(0);
        assertEquals("Man", man.name);
        assertArrayEquals(new int[] {0, 1}, man.modelIds);
        // Actions are indexed by menu slot, so "Talk-to" sits in slot 2 for this NPC and in slot 1
        // for the guard.
        assertEquals("Talk-to", man.actions[2]);
        assertTrue(man.showOnMinimap);
        NpcDefinition chicken = NpcDefinition.getNpc(2);
        assertEquals(2, chicken.headModelA);
        // -1 marks that there is no second head model.
        assertEquals(-1, chicken.headModelB);
        assertEquals(5, chicken.wanderRange);

        // npcs.yaml/npcs.bin: NPC 1 renamed, given actions and a texture swap 200 -> 4500 on top of
        // the cache's entry (size 2, scale 160, recolour 200 -> 900); NPC 4 cloned from NPC 0
        NpcDefinition guard = NpcDefinition.getNpc(1);
        assertEquals("Guard", guard.name);
        assertEquals("Talk-to", guard.actions[1]);
        assertEquals(2, guard.walkType);
        assertEquals(160, guard.scaleVertical);
        // Only the face whose colour was 200 changes, and it ends at 4500 rather than 900, so the
        // override's swap wins over the cache's recolour of the same colour; face 100 is left
        // alone.
        assertArrayEquals(new int[] {100, 4500}, guard.getModel().faceColors);
        assertEquals("Woman", NpcDefinition.getNpc(4).name);
        assertArrayEquals(man.modelIds, NpcDefinition.getNpc(4).modelIds);
    }

    @Test
    public void aModelIsBuiltAfterTheCachesWereCleared() {
        NpcDefinition man = NpcDefinition.getNpc(0);
        // Building after clearCaches must reload whatever it needs rather than fail on the emptied
        // caches.
        NpcDefinition.clearCaches();
        assertNotNull(man.buildModelFull(-1, -1, null, 0, 0, 0, 0, 0));
        // Re-initialises from the loaded config so the tests that run after this one find the
        // definitions again.
        NpcDefinition.init(GameData.config);
    }

    @Test
    public void aFourColourModelIsRecolouredWithoutAFifthColour() {
        // Both flags must be on for applyNpcColors to recolour anything; they are static, so the
        // finally block switches them off again.
        Client.customColorsEnabled = Client.customNpcColorsEnabled = true;
        try {
            Model model = Model.getModel(3);
            assertEquals(4, model.faceIds.length);
            NpcDefinition.applyNpcColors(model, 6213);
            // All four faces take the same colour derived from 6213, and the call must not reach
            // for a fifth entry.
            assertArrayEquals(new int[] {305790, 305790, 305790, 305790}, model.faceColors);
        } finally {
            Client.customColorsEnabled = Client.customNpcColorsEnabled = false;
        }
    }
}
