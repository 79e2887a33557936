/*
 * Boots the plugin framework through ClientInjector and checks what each plugin changes. The
 * checks cover overlays added to and removed from the overlay manager's private list, pixels drawn
 * into a target buffer, and plugin behaviour driven by ConfigManager options. Plugins are loaded
 * and started through start(). overlays() reads the manager's list by reflection, so drawn() can
 * ask whether an overlay of a given class is present. Static client fields a test sets are reset
 * at its end where later tests would see them.
 */
package rs.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.loot.ClickState;
import rs.config.ConfigManager;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;
import rs.overlay2.RenderManager;
import rs.pelrelio.PelreLioOverlay;
import rs.pelrelio.PelreLioPlugin;
import rs.pelrelio.PetOutlineOverlay;
import rs.plugins.devtools.DevToolsPlugin;
import rs.plugins.devtools.TileRangeOverlay;
import rs.raster.RasterBase;
import rs.selvinix.SelviNixPlugin;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginEffectsTest {
    /**
     * Created by the first test and kept for the rest, so every test in the class boots with the
     * same runex.home.
     */
    private static String home;
    private PluginManager manager;
    private ConfigManager configs;

    @Before
    public void boot() throws Exception {
        if (home == null) {
            home = Files.createTempDirectory("home").toString();
        }
        System.setProperty("runex.home", home);
        // Boot comes first; the plugin and config managers are then taken from the injector it
        // sets up.
        ClientInjector.boot();
        manager = ClientInjector.getInjector().getInstance(PluginManager.class);
        configs = ClientInjector.getInjector().getInstance(ConfigManager.class);
    }

    private Plugin start(Class<? extends Plugin> type) {
        // Loads only the class given and asserts that starting it succeeds.
        Plugin plugin = manager.loadPlugins(List.of(type), null).iterator().next();
        assertTrue(manager.startPlugin(plugin));
        return plugin;
    }

    @SuppressWarnings("unchecked")
    private static List<OverlayBase> overlays() throws Exception {
        Object manager = RenderManager.getInstance().getOverlayManager();
        Field list = manager.getClass().getDeclaredField("overlays");
        list.setAccessible(true);
        // Field.get returns the list object the manager holds, so the checks see its current
        // contents.
        return (List<OverlayBase>) list.get(manager);
    }

    private static boolean drawn(Class<? extends OverlayBase> type) throws Exception {
        return overlays().stream().anyMatch(type::isInstance);
    }

    /** The tile indicators mark the tile the player walks to, in its border colour, until the plugin stops. */
    @Test
    public void tileIndicatorsMarkTheDestination() throws Exception {
        int[] pixels = new int[512 * 334];
        RasterBase.setTarget(512, 334, pixels);
        // No local player, and the layout size matches the 512 by 334 buffer.
        app.loot.Client.localPlayer = null;
        app.loot.Client.layoutWidth = 512;
        app.loot.Client.layoutHeight = 334;
        // The walk destination the indicator marks.
        ClickState.destinationX = 52;
        ClickState.destinationY = 52;
        Plugin plugin = start(SelviNixPlugin.class);
        RenderManager.getInstance().flush();
        RenderManager.getInstance().setLayer(LayerPriority.AFTER_WIDGETS_BEFORE_INTERFACE);
        // The tile's border runs along y 167 from x 256 to 288 in the view from above; its outer half is not filled.
        assertEquals(0xFF808080, pixels[272 + 166 * 512]);

        // The plugin keeps its overlay in a private field; reading it lets the test check that
        // this very object leaves the list on stop.
        Field held = SelviNixPlugin.class.getDeclaredField("overlay");
        held.setAccessible(true);
        OverlayBase overlay = (OverlayBase) held.get(plugin);
        assertTrue(overlays().contains(overlay));
        manager.stopPlugin(plugin);
        assertFalse(overlays().contains(overlay));
        // -1 in both coordinates clears the destination for later tests.
        ClickState.destinationX = ClickState.destinationY = -1;
    }

    /** The player outline adds its overlay; the pet outline follows its option; stopping takes both away. */
    @Test
    public void playerOutlineFollowsItsPetOption() throws Exception {
        Plugin plugin = start(PelreLioPlugin.class);
        assertTrue(drawn(PelreLioOverlay.class));
        assertFalse(drawn(PetOutlineOverlay.class));
        // The option changes while the plugin runs, and the pet overlay follows each change.
        configs.setConfiguration("pelrelio", "petOutline", true);
        assertTrue(drawn(PetOutlineOverlay.class));
        configs.setConfiguration("pelrelio", "petOutline", false);
        assertFalse(drawn(PetOutlineOverlay.class));
        manager.stopPlugin(plugin);
        assertFalse(drawn(PelreLioOverlay.class));
    }

    /** The hover tooltips show the NPC on top of the menu, in the plugin's colours, for the frame after the hover. */
    @Test
    public void hoverTooltipsShowTheNpcOnTopOfTheMenu() throws Exception {
        int[] pixels = new int[512 * 334];
        RasterBase.setTarget(512, 334, pixels);
        // The client the injector holds, which the plugin sees.
        app.loot.Client client = ClientInjector.getInjector().getInstance(app.loot.Client.class);
        // The font is set only if no earlier test has set it.
        if (app.loot.Client.smallFont == null) {
            app.loot.Client.smallFont = new rs.raster.Archive("regular", 11);
        }
        start(rs.tooltip.HoverDescriptionPlugin.class);
        // An NPC with an empty definition at index 5, and menu entry 1 naming it: opcode MENU_NPC,
        // identifier 5.
        rs.entity.Npc guide = new rs.entity.Npc();
        guide.def = new rs.drops.NpcDefinition();
        client.npcs[5] = guide;
        client.menuOptionCount = 2;
        client.menuOpcodes[1] = app.loot.Client.MENU_NPC;
        client.menuIdentifiers[1] = 5;
        client.menuTargets[1] = "Talk-to Guide";
        app.loot.Client.mouseX = 100;
        app.loot.Client.mouseY = 100;

        // Hovering entry 1; flush and finish then draw the next frame with the tooltip.
        client.eventBus.post(new rs.runelite.events.MenuHover(1));
        RenderManager.getInstance().flush();
        RenderManager.getInstance().finish();
        // Checked two pixels inside the point 10 right of and 20 below the mouse at (100, 100).
        assertEquals(0x3E3628, pixels[(120 + 2) * 512 + 110 + 2] & 0xFFFFFF);

        // Drawn once: the next frame has none until the next hover.
        java.util.Arrays.fill(pixels, 0);
        RenderManager.getInstance().flush();
        RenderManager.getInstance().finish();
        assertEquals(0, pixels[(120 + 2) * 512 + 110 + 2]);
    }

    /** Ground items dropped by the server are collected by tile and kind, hidden or highlighted by name, and labelled. */
    @Test
    public void groundItemsCollectAndLabelTheItemsOnTheGround() throws Exception {
        // Game data is loaded so item 1 has its name, Bronze sword.
        rs.cache.GameData.load();
        app.loot.Client.baseX = 3200;
        app.loot.Client.baseY = 3200;
        app.loot.Client.plane = 0;
        // Each packet 45 is an op byte, item id 1 as a short, then world x 3210 and y 3212 as
        // ints; three op 0 and one op 1 on the same tile leave one entry of quantity 2.
        for (int op : new int[] {0, 0, 0, 1}) {
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
            out.writeByte(op);
            out.writeShort(1);
            out.writeInt(3210);
            out.writeInt(3212);
            assertTrue(rs.net.packet.PacketTable.dispatch(45, bytes.toByteArray()));
        }
        // Started after the packets, the plugin still lists the items already dropped.
        rs.plugins.grounditems.GroundItemsPlugin plugin =
                (rs.plugins.grounditems.GroundItemsPlugin) start(rs.plugins.grounditems.GroundItemsPlugin.class);
        assertEquals("[Bronze sword x2 at 3210,3212]", describe(plugin));
        // Matching ignores case: "bronze sword" hides "Bronze sword".
        configs.setConfiguration("grounditems", "hiddenItems", "Bones, bronze sword");
        assertEquals("[]", describe(plugin));
        // A highlighted name shows again although it is still in the hidden list.
        configs.setConfiguration("grounditems", "highlightedItems", "Bronze Sword");
        assertEquals("[Bronze sword x2 at 3210,3212]", describe(plugin));

        int[] pixels = new int[512 * 334];
        RasterBase.setTarget(512, 334, pixels);
        if (app.loot.Client.smallFont == null) {
            app.loot.Client.smallFont = new rs.raster.Archive("regular", 11);
        }
        rs.entity.Player me = new rs.entity.Player();
        // Local units from base 3200: 10 * 128 + 64 is the centre of tile 3210, and 12 likewise
        // gives 3212, so the player stands on the item's tile.
        me.worldX = 10 * 128 + 64;
        me.worldY = 12 * 128 + 64;
        app.loot.Client.localPlayer = me;
        RenderManager.getInstance().flush();
        RenderManager.getInstance().setLayer(LayerPriority.AFTER_WORLD_BEFORE_WIDGETS);
        assertTrue("a label is written", java.util.Arrays.stream(pixels).anyMatch(p -> p != 0));
        // Cleared so later tests start with no local player.
        app.loot.Client.localPlayer = null;
    }

    private static String describe(rs.plugins.grounditems.GroundItemsPlugin plugin) {
        // One "name xquantity at x,y" string per collected item, joined by the list's toString, so
        // no items gives "[]".
        return plugin.getCollectedGroundItems().values().stream()
                .map(i -> i.getName() + " x" + i.getQuantity() + " at " + i.getLocation().getX() + "," + i.getLocation().getY())
                .toList().toString();
    }

    /** The developer tools draw their overlay only while running, and are off unless turned on. */
    @Test
    public void developerToolsAreOffByDefaultAndDrawWhenStarted() throws Exception {
        Plugin plugin = manager.loadPlugins(List.of(DevToolsPlugin.class), null).iterator().next();
        // startPlugins leaves the developer tools off; only the direct startPlugin adds their
        // overlay.
        manager.startPlugins();
        assertFalse(drawn(TileRangeOverlay.class));
        manager.startPlugin(plugin);
        assertTrue(drawn(TileRangeOverlay.class));
        manager.stopPlugin(plugin);
        assertFalse(drawn(TileRangeOverlay.class));
    }
}
