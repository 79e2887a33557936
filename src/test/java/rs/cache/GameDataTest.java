/*
 * Checks that GameData.load installs the shipped cache into a temporary data folder and decodes
 * items, objects, sequences, var bits, identity kits and hover text from it. It also checks that
 * YAML and MessagePack configs load the same ids, and that a too-short index file fails with a
 * clear message. The data folder is set once for the class through runex.home; the failing case
 * switches it and restores it.
 */
package rs.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gnu.trove.set.hash.TIntHashSet;
import rs.drops.ActionType;
import rs.drops.ConfigLoader;
import rs.drops.HoverText;
import rs.drops.IdentityKit;
import rs.drops.ItemDef;
import rs.drops.ObjectDef;
import rs.drops.SeqType;
import rs.drops.VarBit;

/**
 * Runs under Robolectric because MessagePack looks for android.os.Build when it is on the class path.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDataTest {

    private static Path home;

    @BeforeClass
    public static void pointTheDataFolderAtATemporaryOne() throws IOException {
        home = Files.createTempDirectory("runex");
        System.setProperty("runex.home", home.toString());
    }

    @Test
    public void loadInstallsTheShippedDataAndDecodesTheWrittenEntries() throws Exception {
        // load first installs the shipped cache into the empty folder, then decodes from it.
        GameData.load();
        assertTrue(Files.exists(home.resolve("cache/main_file_cache.idx0")));
        // A count of 10943 means ids 0 to 10942, so id 10943 gives null below.
        assertEquals(10943, ItemDef.itemCount);
        ItemDef sword = ItemDef.forId(1);
        assertEquals("Bronze sword", sword.name);
        assertEquals("Wield", sword.actions[1]);
        assertArrayEquals(new int[] {200}, sword.srcColors);
        assertEquals(1, sword.maleModel);
        // Item 3 is the noted form of item 2.
        assertEquals(2, ItemDef.forId(3).notedLinkId);
        assertTrue(ItemDef.forId(3).isNoted());
        assertNull(ItemDef.forId(10943));
        // the sword's worn model is model 1 with its recolour applied
        assertArrayEquals(new int[] {100, 4500}, sword.getWornModel(0).faceColors);

        ObjectDef booth = ObjectDef.forId(2);
        assertEquals("Bank booth", booth.name);
        assertArrayEquals(new int[] {0, 1}, booth.modelIds);
        assertNull(booth.actions[0]);
        assertEquals("Use", booth.actions[1]);
        assertEquals(0, ObjectDef.forId(1).animationId);
        assertTrue(!ObjectDef.forId(3).solid && ObjectDef.forId(1).solid);
        // ConfigApplier's override for object 83 replaces the decoded model list
        assertEquals("Crate", ObjectDef.forId(83).name);
        assertArrayEquals(new int[] {50116, 50009, 50075, 50118, 50074}, ObjectDef.forId(83).modelIds);

        // sequences is indexed by id, with gaps left null.
        assertNull(ActionType.sequences[1]);
        assertArrayEquals(new int[] {65541, 65542, 65543}, ActionType.sequences[2].frameIds);
        assertEquals(1, ActionType.sequences[2].skeleton);
        assertEquals(6, ActionType.sequences[2].getFrameLength(2));
        // SeqType 0 holds ActionType sequence 0 as its action.
        assertEquals(ActionType.sequences[0], SeqType.definitions[0].action);
        assertEquals(90, SeqType.definitions[0].rotation);
        // only the skeletal sequence gets a frame handler
        assertNull(ActionType.handlers[0]);
        assertTrue(ActionType.handlers[2].isReady());
        assertEquals(11, VarBit.cache[1].configId);
        assertEquals(7, VarBit.cache[1].highBit);

        assertEquals(3, IdentityKit.count);
        assertArrayEquals(new int[] {300, 200}, IdentityKit.all[1].getModel().faceColors);

        // appendHover adds item 2's hover text in parentheses after the given name.
        assertEquals("Lobster (heals 12)", HoverText.appendHover("Lobster", 2));
        // loadedIds records the config ids that load read: 1, 2 and 4.
        assertEquals(new TIntHashSet(new int[] {1, 2, 4}), ConfigLoader.loadedIds);
    }

    @Test
    public void yamlAndMessagePackConfigsLoadTheSameIds() throws Exception {
        GameData.load();
        // loadedIds is static and accumulates, so it is cleared before each format's load, and the
        // YAML result is copied before the second clear.
        ConfigLoader.loadedIds.clear();
        // The double-brace subclass sets binaryFormat before load3 runs.
        new ConfigLoader() {{ binaryFormat = false; }}.load3();
        TIntHashSet fromYaml = new TIntHashSet(ConfigLoader.loadedIds);
        ConfigLoader.loadedIds.clear();
        new ConfigLoader() {{ binaryFormat = true; }}.load3();
        assertEquals(new TIntHashSet(new int[] {1, 2, 4}), fromYaml);
        assertEquals(fromYaml, ConfigLoader.loadedIds);

        // A store takes a YAML path and a binary path. Saving the map in both forms and loading
        // each must give it back with its string and list values intact.
        MapFileStore npcs = new MapFileStore(home.resolve("npcs.yaml").toString(), home.resolve("npcs.bin").toString());
        Map<Integer, Map<String, Object>> written = new HashMap<>();
        written.put(7, new HashMap<>(Map.of("name", "Man", "models", List.of(0, 1))));
        npcs.saveYaml(written);
        npcs.saveMsgPack(written);
        assertEquals(written, npcs.load(false));
        assertEquals(written, npcs.load(true));
    }

    @Test
    public void aShortIdxFileIsReportedAsAMissingConfigArchive() throws Exception {
        Path other = Files.createTempDirectory("runex");
        Files.createDirectories(other.resolve("cache"));
        // A 3-byte idx0 cannot hold the config archive, so load must throw IOException with this
        // message.
        Files.write(other.resolve("cache/main_file_cache.idx0"), new byte[3]);
        System.setProperty("runex.home", other.toString());
        try {
            GameData.load();
            // Reached only if load returns normally.
            fail();
        } catch (IOException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("has no config archive"));
        } finally {
            // Restored so the other tests in the class keep using the first folder.
            System.setProperty("runex.home", home.toString());
        }
    }
}
