/*
 * Runs CacheTools' command-line entry with scripted answers on standard input, and checks both
 * what it prints and the files it leaves in a temporary data folder. A class-wide root holds home
 * as runex.home, plus sibling trees such as the server scripts and a raw asset source. Before each
 * test the checker, index1 and raws folders are emptied and checker/index1_verify is recreated.
 * Each test writes its inputs with write, runs one tool through run and reads the results back
 * with read. Tests that change static settings or the object store put them back, since later
 * tests in the same JVM see them.
 */
package rs.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

import rs.config.Settings;
import rs.drops.ObjectDef;
import rs.resources.install.RawAssetsServer;
import rs.table.Config;

/**
 * Each tool run through the command-line entry on input made for it, in a data folder of its own
 * (with the server script tree beside it). Runs under Robolectric because MessagePack looks for
 * android.os.Build when it is on the class path.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheToolsTest {

    /**
     * Parent of home; tools also find trees beside home here, such as server/ for scan.
     */
    private static Path root;
    private static Path home;

    @BeforeClass
    public static void pointTheDataFolderAtATemporaryOne() throws IOException {
        root = Files.createTempDirectory("tools");
        home = root.resolve("home");
        // Set once for the class: the object store keeps the file of the first data folder, which
        // later tests load.
        System.setProperty("runex.home", home.toString());
    }

    @Before
    public void clearTheCheckerFolders() throws IOException {
        // Only these three folders are wiped, so files elsewhere under home, such as i.yaml or
        // text/, stay between tests.
        for (String dir : new String[] {"checker", "index1", "raws"}) {
            if (Files.exists(home.resolve(dir))) {
                try (Stream<Path> walk = Files.walk(home.resolve(dir))) {
                    // Reverse order deletes children before their parents, since a directory must
                    // be empty to be removed.
                    walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
                }
            }
        }
        // Recreated empty because the tests put model files in it and one checks that it ends up
        // empty.
        Files.createDirectories(home.resolve("checker/index1_verify"));
    }

    /** Runs the entry with the answers on standard input and returns what it printed. */
    private static String run(String answers, String... args) throws Exception {
        final InputStream in = System.in;
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Both streams are swapped for buffers and restored in finally, so a tool that throws
        // still leaves them as they were.
        System.setIn(new ByteArrayInputStream(answers.getBytes(StandardCharsets.UTF_8)));
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            CacheTools.main(args);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        // Decoded as UTF-8 to match the PrintStream's encoding.
        return printed.toString("UTF-8");
    }

    private static Path write(String name, String text) throws IOException {
        final Path file = home.resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(home.resolve(name)), StandardCharsets.UTF_8);
    }

    @Test
    public void checkRemapsAConflictingModelRewritesTheDumpsMovesTheFilesAndKeepsARefusedAnimation() throws Exception {
        // Model 1 collides with the Bronze sword's model and gets remapped; model 7 collides with
        // nothing and is not reported.
        write("checker/index1_verify/1.gz", "model one");
        write("checker/index1_verify/7.gz", "model seven");
        write("checker/item_defs.txt", "case 1:\nitemDef.modelID = 1;\nitemDef.name = \"Sword 1\";\nbreak;\n");
        final String anims = "case 0:\nanims[0].anInt352 = 2;\nbreak;\n";
        write("checker/anim_defs.txt", anims);
        write("checker/graphic_defs.txt", "case 1:\nanInt405 = 1;\nbreak;\n");
        write("checker/index2_verify/0.dat", "frames");
        // no index1/ yet: the move makes it

        final String printed = run("Y\nY\nN\n", "check");

        assertTrue(printed, printed.contains("[ITEM] Model 1 for ITEM: Bronze sword (1) (modelID)"));
        assertFalse(printed, printed.contains("Model 7"));
        // model 1 became the first free id from 50000 on, then both files moved into index1
        assertEquals("model one", read("index1/50000.gz"));
        assertEquals("model seven", read("index1/7.gz"));
        assertEquals(0, home.resolve("checker/index1_verify").toFile().list().length);
        // The printed object case carries the new id 50000 in its model list.
        assertTrue(printed, printed.contains("case 2:\n\tobjectDef.anIntArray773 = new int[] {0,50000,};"));
        // only the line with a model field is rewritten
        assertEquals("case 1:\nitemDef.modelID = 50000;\nitemDef.name = \"Sword 1\";\nbreak;\n", read("checker/item_defs.txt"));
        // graphic_defs counts anInt405 as a model field, so it is rewritten as well.
        assertEquals("case 1:\nanInt405 = 50000;\nbreak;\n", read("checker/graphic_defs.txt"));
        // frame file 0 holds animation 0's first frame
        assertTrue(printed, printed.contains("-> File 0.gz matched with animation ID: 0"));
        assertTrue(printed, printed.contains("GFX ID CHECKER END"));
        // animation 0 is used by graphic 0; the 'N' leaves its dump as it was
        assertTrue(printed, printed.contains("Matched with GFX ID 0"));
        assertEquals(anims, read("checker/anim_defs.txt"));
    }

    @Test
    public void conversionPrintsTheAnimationUnderAFreeIdAndTheNpcsUnderFreeSlots() throws Exception {
        // no dump file: nothing to print
        assertFalse(run("", "npcs").contains("PASTE"));

        write("checker/anim_defs.txt", "case 0:\nanims[0].anInt352 = 2;\nbreak;\n");
        write("checker/npc_defs.txt", "case 9:\nentityDef.anInt58 = 0;\nentityDef.name = \"null\";\nbreak;\n");
        // The Y accepts the conversion, and anim 0 moves to 1, the first free id.
        final String anims = run("Y\n", "anims");
        assertTrue(anims, anims.contains("Converted anim ID 0 -> 1"));
        // The printed case uses 1 for both the array index and the id, and copies the remaining
        // fields.
        assertTrue(anims, anims.contains("case 1:\n\tanims[1] = new Animation();\n\tanims[1].id = 1;\n\tanims[1].anInt352 = 2;"));
        // NPCs 0 to 2 are named, so 3 is the first free slot; the animation converted above is
        // converted in the NPC too
        final String npcs = run("", "npcs");
        // The quoted "null" name comes out as the null literal, and anInt58 follows the animation
        // from 0 to 1.
        assertTrue(npcs, npcs.contains("case 3:\n\tentityDef = new EntityDef();\n\tentityDef.type = 3;\n\tentityDef.anInt58 = 1;\n\tentityDef.name = null;\nbreak;"));
    }

    @Test
    public void scanReportsTheServerLinesThatHoldAKeywordAndTheId() throws Exception {
        // The server tree sits under root, beside home, not inside it.
        Files.createDirectories(root.resolve("server/plugins/combat"));
        Files.write(root.resolve("server/plugins/combat/hit.rb"),
                "player.play_graphic 12\nplayer.animation 40\n# graphic 40\n".getBytes(StandardCharsets.UTF_8));

        final String found = run("", "scan", "animation", "40");
        assertTrue(found, found.contains("hit.rb:2 -> player.animation 40\nreferenced: true"));
        assertFalse(found, found.contains("hit.rb:3"));
        // With keyword graphics and id 40 nothing matches, and the output says so.
        assertTrue(run("", "scan", "graphics", "40").contains("referenced: false"));
    }

    @Test
    public void remapMovesTheModelFileAndRewritesTheNpcAndGraphicDumps() throws Exception {
        write("checker/index1_verify/2.gz", "model two");
        write("checker/npc_defs.txt", "entityDef.anIntArray94 = new int[] {2,3};\n");
        write("checker/graphic_defs.txt", "anInt405 = 2;\naAnimation_407 = 2;\n");

        // remap 2 gives model 2 the first free id from 50000 on, here 50000 itself.
        final String printed = run("", "remap", "2");

        // Unlike check, the file stays in index1_verify under its new name.
        assertEquals("model two", read("checker/index1_verify/50000.gz"));
        assertTrue(printed, printed.contains("case 1:\n\tobjectDef.anIntArray773 = new int[] {50000,};"));
        // Only the array entry equal to 2 changes; the 3 beside it is kept.
        assertEquals("entityDef.anIntArray94 = new int[] {50000,3};\n", read("checker/npc_defs.txt"));
        // anInt405 holds the model and is rewritten; aAnimation_407 holds the same 2 but is left
        // alone.
        assertEquals("anInt405 = 50000;\naAnimation_407 = 2;\n", read("checker/graphic_defs.txt"));
    }

    @Test
    public void copyTakesAModelFromTheOtherRevisionsCache() throws Exception {
        // The other cache's index1 folder, which copy reads from under home.
        write("Caches/202/index1/5.gz", "model five");
        // Arguments are the target folder and the model id.
        run("", "copy", home.resolve("checker/index1_verify").toString(), "5");
        assertEquals("model five", read("checker/index1_verify/5.gz"));
    }

    @Test
    public void itemToolsCompactTheOverridesOnlyInCustomItemMode() throws Exception {
        final String overrides = "7:\n  name: Gold sword\n  model: 1\n  zoom: 5\n  maleModel: 1\n"
                + "8:\n  name: Attack potion (3)\n  model: 2\n  maleModel: 2\n  zoom: 700\n  srcColors: [1]\n  destColors: [2]\n";
        write("i.yaml", overrides);
        // Both modes are statics: configMode goes back to its saved value and customItemMode back
        // to 0 in finally.
        final Integer mode = Config.configMode;
        Config.configMode = 1;
        try {
            Settings.customItemMode = 0;
            // With customItemMode 0 the tool must leave i.yaml byte for byte as written.
            run("", "items");
            assertEquals(overrides, read("i.yaml"));

            Settings.customItemMode = 1;
            run("", "items");
            // item 7 shares model 1 with item 1 and item 8 model 2 with item 4: the same fields go
            // and the clone names the earlier item
            final Map<Integer, Map<String, Object>> items = new rs.custom.data.ItemDataStore().load(false);
            // Item 7 keeps only what differs from item 1 (name and zoom) plus clone 1; model and
            // maleModel are dropped. Nulls are stripped first, so only the present fields are
            // compared.
            assertEquals(Map.of("name", "Gold sword", "zoom", 5, "clone", 1), withoutNulls(items.get(7)));
            assertEquals(4, items.get(8).get("clone"));

            // potions compacts item 8 against item 115 instead, keeping its name and colours.
            run("", "potions");
            final Map<Integer, Map<String, Object>> potions = new rs.custom.data.ItemDataStore().load(false);
            assertEquals(Map.of("name", "Attack potion (3)", "srcColors", List.of(1), "destColors", List.of(2), "clone", 115),
                    potions.get(8));
        } finally {
            Config.configMode = mode;
            Settings.customItemMode = 0;
        }
    }

    /**
     * Changes and returns the same map; removing through values() deletes each whole entry.
     */
    private static Map<String, Object> withoutNulls(Map<String, Object> map) {
        map.values().removeIf(v -> v == null);
        return map;
    }

    @Test
    public void exportsStoreTheFieldsThatDifferFromTheCachesOwnObjectKeepTheEarlierOnesAndAreRead() throws Exception {
        // The trailing arguments end up as the ref value and a true flag, as checked below.
        run("", "export", "83", "oldschool", "osrs", "lidcrate");
        // the next run starts with nothing in memory, as a new process does
        ObjectDef.store.getEntries().clear();
        run("", "export", "2", "other", "plain");
        // reload rereads the file, so object 83 from the first run must still be there after the
        // second run.
        ObjectDef.store.reload();
        final Map<String, Object> crate = ObjectDef.store.getEntries().get(83);
        assertEquals(List.of(50116, 50009, 50075, 50118, 50074), crate.get("models"));
        assertEquals("lidcrate", crate.get("ref"));
        assertEquals(true, crate.get("osrs"));
        // Fields equal to the cache's own object, such as the name, are not stored.
        assertFalse(crate.containsKey("name"));
        // the booth is the cache's own: only the flag that every export holds
        assertEquals(Map.of("forceAllRevisions", true), ObjectDef.store.getEntries().get(2));

        // the client loads the store with its data and gives an object with its override's fields
        ObjectDef.store.getEntries().get(2).put("name", "Plain booth");
        // Saved so that the GameData.load below applies the added name.
        ObjectDef.store.save(ObjectDef.store.getEntries());
        try {
            rs.cache.GameData.load();
            // Object 2 takes the override's name but keeps its cached models; object 83 takes the
            // exported models but keeps its cached name.
            assertEquals("Plain booth", ObjectDef.forId(2).name);
            assertArrayEquals(new int[] {0, 1}, ObjectDef.forId(2).modelIds);
            assertArrayEquals(new int[] {50116, 50009, 50075, 50118, 50074}, ObjectDef.forId(83).modelIds);
            assertEquals("Crate", ObjectDef.forId(83).name);
        } finally {
            // the store's file is the one the first data folder gave it, which the tests after this one load
            ObjectDef.store.getEntries().get(2).remove("name");
            ObjectDef.store.save(ObjectDef.store.getEntries());
        }
    }

    @Test
    public void includeExpandsNestedIncludesAndDropsUnknownOnes() throws Exception {
        // none.txt does not exist, so its line vanishes; part.txt includes deeper.txt, which is
        // expanded in turn.
        write("text/main.txt", "top\n#include part.txt\n#include none.txt\nend");
        write("text/part.txt", "a\n#include deeper.txt\n");
        write("text/deeper.txt", "deep\n");
        final String printed = run("", "include", home.resolve("text/main.txt").toString());
        // The expanded text closes the output in order: top, a, deep, end.
        assertTrue(printed, printed.endsWith("top\na\ndeep\nend\n"));
    }

    @Test
    public void rawsDownloadsAndUnpacksTheStandInsZipAndTellsAFailedDownload() throws Exception {
        // The source tree has a top-level file and a nested maps/0.dat, so unpacking must keep
        // subfolders.
        final Path assets = Files.createDirectories(root.resolve("assets/maps"));
        Files.write(root.resolve("assets/readme.txt"), "raw".getBytes(StandardCharsets.UTF_8));
        Files.write(assets.resolve("0.dat"), new byte[] {1, 2});
        // The server takes any free port, and runex.downloads points the tool at it.
        final HttpServer server = RawAssetsServer.start(0, root.resolve("assets"));
        System.setProperty("runex.downloads", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            assertTrue(run("", "raws").contains("raws installed: true"));
        } finally {
            server.stop(0);
        }
        // The files unpack under home/raws, and the downloaded raw.zip is deleted afterwards.
        assertEquals("raw", read("raws/readme.txt"));
        assertArrayEquals(new byte[] {1, 2}, Files.readAllBytes(home.resolve("raws/maps/0.dat")));
        assertFalse(Files.exists(home.resolve("raws/raw.zip")));

        // The server is stopped by now, so this download fails and the error name is printed.
        assertTrue(run("", "raws").contains("raws not installed: ERROR_DOWNLOADING"));
    }
}
