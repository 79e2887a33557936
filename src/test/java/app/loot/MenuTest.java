/*
 * Drives the client's hover menu with mouse events on a logged-in client loaded with the shipped
 * game data. Setup installs a launcher and fixes the static screen state, and teardown resets the
 * statics the tests touch, because those statics outlive a single test. Each test puts an NPC,
 * ground items or an open interface under the spot (X, Y) before moving or pressing there. A left
 * press takes the top entry, a right press opens the menu, and choose taps a row at its computed
 * position. Network tests log in to a local GameServer through reflection and poll what it heard
 * after sendMenuActions.
 */
package app.loot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.cache.GameData;
import rs.drops.NpcDefinition;
import rs.entity.GraphicEntity;
import rs.entity.Npc;
import rs.gui.ItemPreview;
import rs.gui.Launcher;
import rs.ui.Widget;
import rx.android.ClientHost;
import rx.android.Menus;
import rx.awt.event.InputEvent;
import rx.awt.event.MouseEvent;

/**
 * The client's menu of what lies under the mouse. The world renderer's stand-in shows local point
 * (x, y) at screen (x, y), so local tile (TILE, TILE) lies under the mouse at (448, 320).
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * AT is the centre of tile TILE in world units: 52 * 128 + 64 = 6720, half of a 128-unit tile
     * in. Every mouse event is sent TITLE_BAR lower than the spot it aims at.
     */
    private static final int X = 272, Y = 183, TILE = 52, AT = TILE * 128 + 64, TITLE_BAR = 22;
    /**
     * Made fresh in setup; the static Client fields it reads are shared across tests.
     */
    private Client client;

    @Before
    public void loadTheGameData() throws Exception {
        // A new empty data folder per test, set before GameData.load reads the property.
        System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
        GameData.load();
        // loggedIn is private, so the flag is set through reflection.
        client = loggedIn(new Client());
        // install makes Launcher.getInstance return this launcher, whose item preview the examine
        // checks read.
        Launcher.install(new Launcher(client, null, null, null));
        // Screen size and local player are static, so they are set again before every test.
        Client.screenWidth = 765;
        Client.screenHeight = 503;
        Client.localPlayer = null;
    }

    private static Client loggedIn(Client client) throws ReflectiveOperationException {
        java.lang.reflect.Field loggedIn = Client.class.getDeclaredField("loggedIn");
        loggedIn.setAccessible(true);
        loggedIn.set(client, true);
        return client;
    }

    @After
    public void closeEverything() {
        // Resets every static the tests change (open interface, widgets 101 and 200, shift and
        // shift-drop, menu, tooltip, launcher), so nothing leaks into the next test.
        Client.openInterfaceId = Client.activeWidgetId = -1;
        Widget.interfaceCache[101] = Widget.interfaceCache[200] = null;
        Client.shiftDown = rs.table.Config.shiftClickDrops = false;
        Client.menuOpen = false;
        Client.tooltip.hide();
        Launcher.install(null);
    }

    /**
     * Ground items sit in a per-tile deque on plane 0, made on first use. Later drops on the same
     * tile are appended, so the first item dropped stays at the head.
     */
    private void dropItem(int id, int x, int y) {
        GraphicEntity item = new GraphicEntity();
        item.defId = id;
        if (client.groundItems[0][x][y] == null) client.groundItems[0][x][y] = new NodeDeque();
        client.groundItems[0][x][y].addLast(item);
    }

    /**
     * Moves first, so the hover menu is rebuilt for the point, then presses. 503 and 501 are AWT's
     * moved and pressed ids. A right press carries META_DOWN_MASK and button 3 and opens the menu;
     * a left press uses button 1.
     */
    private void press(int x, int y, boolean right) {
        client.mouseMoved(new MouseEvent(client, 503, 0, x, y + TITLE_BAR, 0, 0));
        client.mousePressed(new MouseEvent(client, 501, right ? InputEvent.META_DOWN_MASK : 0, x, y + TITLE_BAR, 1, right ? 3 : 1));
    }

    /** Long-presses at the spot, then taps the open menu's row that says {@code text}. */
    private void choose(String text) {
        press(X, Y, true);
        assertTrue(Client.menuOpen);
        for (int i = 0; i < client.menuOptionCount; i++) {
            if (client.menuTargets[i].equals(text)) {
                // Rows are laid out in reverse: entry i sits (count - 1 - i) rows of 15 pixels
                // below menuY + 19, and + 5 lands inside the row. With 5 entries, entry 4 is
                // tapped at menuY + 24 and entry 0 at menuY + 84.
                press(client.menuX + 5, client.menuY + 19 + (client.menuOptionCount - 1 - i) * 15 + 5, false);
                // Tapping a row must close the menu.
                assertFalse(Client.menuOpen);
                return;
            }
        }
        // Reached only when no row has exactly this text.
        throw new AssertionError(text + " is not in the menu");
    }

    @Test
    public void theMenuListsTheNpcsOptionsUnderTheHoveredItemsAndALongPressOpensItToChooseFrom() {
        Npc npc = new Npc();
        npc.def = new NpcDefinition();
        npc.def.name = "Guard";
        npc.def.actions = new String[] {"Attack", "Talk-to", null, null, null};
        npc.worldX = AT;
        npc.worldY = AT;
        npc.combatLevel = 21;
        client.npcs[7] = npc;
        // A left press hovers the guard's tile. The highest index is the top entry, so Attack at
        // index 4 tops Talk-to at 3, and Walk here sits lower at 1.
        press(X, Y, false);
        assertEquals(5, client.menuOptionCount);
        assertEquals("Walk here", client.menuTargets[1]);
        assertEquals("Attack @yel@Guard @gre@(level 21)", client.menuTargets[4]);
        assertEquals(Client.MENU_NPC, client.menuOpcodes[4]);
        assertEquals(7, client.menuIdentifiers[4]);
        assertEquals("Talk-to @yel@Guard @gre@(level 21)", client.menuTargets[3]);
        // topEntry gives the top text, and targetOf cuts it down to the bare name, without option,
        // colour codes or level.
        assertEquals("Guard", Menus.targetOf(ClientHost.topEntry(client.menuTargets, client.menuOptionCount)));

        // an item in the open interface, under the mouse, goes over the world's entries
        Widget.addInterface(200).setChildCount(1);
        // Widget 100 is the one child of interface 200. It holds item 1 and is interactive, and
        // its 32-pixel bounds are centred on the spot.
        Widget.interfaceCache[200].setChild(0, 100, 0, 0);
        Widget slot = Widget.getWidget(100);
        slot.itemId = 1;
        slot.interactive = true;
        slot.bounds = new rx.awt.Rectangle(X - 16, Y - 16, 32, 32);
        Client.openInterfaceId = 200;
        Client.showOpenInterface();
        try {
            // A move alone rebuilds the menu, now with the interface's item entries above the
            // world's.
            client.mouseMoved(new MouseEvent(client, 503, 0, X, Y + TITLE_BAR, 0, 0));
            assertEquals("Wield @lre@Bronze sword (one-handed)", client.menuTargets[client.menuOptionCount - 1]);
            assertEquals("Drop @lre@Bronze sword (one-handed)", client.menuTargets[client.menuOptionCount - 2]);
            // Wield is the sword's action 1, so the opcode is MENU_ITEM plus the action index.
            assertEquals(Client.MENU_ITEM + 1, client.menuOpcodes[client.menuOptionCount - 1]);
            // Examining a plain item shows its name in the tooltip and leaves the preview hidden.
            choose("Examine @lre@Bronze sword (one-handed)");
            assertTrue(Client.tooltip.visible);
            assertEquals("Bronze sword", Client.tooltip.text);
            assertFalse(Launcher.getInstance().getItemPreview().isVisible());
        } finally {
            // Widget 100 is cleared here because closeEverything clears only 101 and 200.
            Client.openInterfaceId = Client.activeWidgetId = -1;
            Widget.interfaceCache[100] = Widget.interfaceCache[200] = null;
        }
    }

    /** Logs the client in to a stand-in server, which the caller closes. */
    private rs.net.GameServer serve() throws Exception {
        // Port 0 lets the server take any free port, which server.port() then gives the login.
        rs.net.GameServer server = new rs.net.GameServer(0, null);
        // session is private, so the logged-in session is set through reflection.
        java.lang.reflect.Field session = Client.class.getDeclaredField("session");
        session.setAccessible(true);
        session.set(client, rs.net.Session.login("127.0.0.1", server.port(), "alice", "secret"));
        return server;
    }

    /** Sends the options chosen and waits for the server to print {@code line}. */
    private void assertHeard(rs.net.GameServer server, String line) throws InterruptedException {
        // The server hears on its own thread, so the check polls every 20 ms for up to ten seconds
        // instead of asserting at once.
        client.sendMenuActions();
        long until = System.currentTimeMillis() + 10_000;
        while (!server.heard.contains(line) && System.currentTimeMillis() < until) {
            Thread.sleep(20);
        }
        // On failure the message lists everything the server heard.
        assertTrue(server.heard.toString(), server.heard.contains(line));
    }

    /** An open interface's inventory grid (101) of four columns, slot 0 at the spot: a bronze sword, then 5 lobsters. */
    private static void openGrid() {
        Widget.addInterface(200).setChildCount(1);
        Widget.interfaceCache[200].setChild(0, 101, 0, 0);
        // Container 101, four columns wide: slot 0 holds item 1, and slot 1 holds five of item 2.
        Widget grid = rs.ui.BaseInterface.addItemContainer(101, false);
        grid.width = 4;
        grid.inventoryItemIds[0] = 1;
        grid.inventoryItemIds[1] = 2;
        grid.inventoryAmounts[1] = 5;
        // The top-left is 16 pixels up and left of the spot, putting slot 0 under it; the next
        // test reaches slot 1 at X + 32.
        grid.x = X - 16;
        grid.y = Y - 16;
        grid.bounds = new rx.awt.Rectangle(grid.x, grid.y, 4, 0);
        Client.openInterfaceId = 200;
        Client.showOpenInterface();
    }

    @Test
    public void aTapSendsTheTopOptionToTheServer() throws Exception {
        rs.net.GameServer server = serve();
        try {
            dropItem(2, TILE, TILE);
            press(X, Y, false);
            // The top ground-item option is sent with item id 2 and the tile (52, 52) as its
            // params.
            assertHeard(server, "menu action " + (Client.MENU_GROUND_ITEM + 2) + ": id 2, params " + TILE + " " + TILE);
        } finally {
            server.close();
        }
    }

    @Test
    public void aGridSlotOffersItsItemsOptionsAndATapSendsTheTopOneWithTheSlotAndTheGrid() throws Exception {
        openGrid();
        rs.net.GameServer server = serve();
        try {
            // X + 32 hovers slot 1, the lobsters.
            press(X + 32, Y, false);
            assertEquals("Eat @lre@Lobster (heals 12)", client.menuTargets[client.menuOptionCount - 1]);
            // The params are slot 1 and grid 101. The opcode is plain MENU_ITEM, so Eat is action
            // 0.
            assertHeard(server, "menu action " + Client.MENU_ITEM + ": id 2, params 1 101");
        } finally {
            server.close();
        }
    }

    @Test
    public void aShiftTapOnAGridSlotDropsItsItem() throws Exception {
        openGrid();
        // Both the config setting and the held shift are switched on; closeEverything clears both.
        rs.table.Config.shiftClickDrops = Client.shiftDown = true;
        rs.net.GameServer server = serve();
        try {
            press(X, Y, false);
            // The opcode offset is the position of Drop in the sword's own actions, read from the
            // item rather than fixed.
            int drop = java.util.Arrays.asList(rs.drops.ItemDef.forId(1).actions).indexOf("Drop");
            assertHeard(server, "menu action " + (Client.MENU_ITEM + drop) + ": id 1, params 0 101");
        } finally {
            server.close();
        }
    }

    @Test
    public void aGroundItemShowsItsHoverTextAndItsExamineTheExtraLinesAfterTheGamesOwn() {
        dropItem(2, TILE, TILE);
        press(X, Y, false);
        assertEquals("Take @lre@Lobster (heals 12)", client.menuTargets[client.menuOptionCount - 1]);

        // A second item on the same tile, so the menu that choose opens holds both.
        dropItem(6, TILE, TILE);
        choose("Examine @lre@Luck modifier");
        // The tooltip is the name followed by the extra description lines, joined with line
        // breaks.
        assertEquals("Luck modifier\n+15% rare drop chance\nduring raids.", Client.tooltip.text);
        assertFalse(Launcher.getInstance().getItemPreview().isVisible());
    }

    @Test
    public void examiningABoxOpensItsLootPreviewAndANameWithNoLootTableNone() {
        dropItem(5, TILE, TILE);
        choose("Examine @lre@Casket (easy)");
        ItemPreview preview = Launcher.getInstance().getItemPreview();
        assertTrue(preview.isVisible());
        // The preview lists the box's loot ids in exactly this order.
        assertArrayEquals(new int[] {12672, 14524, 11747, 12929, 11730, 10616, 12673, 11716, 10617, 11785, 11791, 12916,
                12675, 15126, 15241}, preview.getIds());
        // The title keeps the menu entry's colour tag and adds the description as a second line.
        assertEquals("@lre@Casket (easy)\nGives a variety of different treasures!", preview.getTitle());
        // a tap closes it
        press(X, Y, false);
        assertFalse(preview.isVisible());

        // A name with no loot table returns false and leaves the preview hidden.
        assertFalse(LootPreview.showBoxLoot("Lobster"));
        assertFalse(preview.isVisible());
        // the third promo package keeps its own ids
        assertTrue(LootPreview.showBoxLoot("Promo package III"));
        assertEquals(21613, preview.getIds()[2]);
    }

    @Test
    public void aRareDropOnTheGroundGetsItsMarkerWhichGoesWithItAndNoObjectZeroIsPlaced() throws ReflectiveOperationException {
        java.util.List<Integer> placed = new java.util.ArrayList<>();
        // The anonymous subclass records every spawnObject id and still runs the real method.
        client = new Client() {
            @Override
            public void spawnObject(int x, int y, int id, int rotation, int type, int plane) {
                placed.add(id);
                super.spawnObject(x, y, id, rotation, type, plane);
            }
        };
        // Reinstalled because the launcher from setup is bound to the earlier client.
        Launcher.install(new Launcher(client, null, null, null));
        // configs/rarities.yaml makes shields rare; the server drops one and a lobster, then takes the shield
        for (int[] packet : new int[][] {{0, 4}, {0, 2}, {1, 4}}) {
            // Each payload is 11 bytes: a byte that is 0 to drop and 1 to take, a short item id,
            // then two int tile coordinates (1 + 2 + 4 + 4).
            java.nio.ByteBuffer payload = java.nio.ByteBuffer.allocate(11);
            payload.put((byte) packet[0]).putShort((short) packet[1]).putInt(TILE).putInt(TILE);
            assertTrue(rs.net.packet.PacketTable.dispatch(45, payload.array()));
        }
        // The shield's drop placed object 2657 and its take placed -1. The lobster placed nothing,
        // and no object 0 appears.
        assertEquals(java.util.List.of(2657, -1), placed);
        // After the shield is taken, only the lobster is left on the tile.
        assertEquals(2, ((rs.entity.GraphicEntity) client.groundItems[0][TILE][TILE].getFirst()).defId);
    }

    @Test
    public void aTileFloodedWithCallsStaysLimited() {
        // Calls 1 to 49 pass and the 50th and later on the same pair are limited, while a
        // different first value keeps its own count.
        for (int i = 1; i < 50; i++) {
            assertFalse(RateLimiter.isLimited(1234, 5678));
        }
        assertTrue(RateLimiter.isLimited(1234, 5678));
        assertTrue(RateLimiter.isLimited(1234, 5678));
        assertFalse(RateLimiter.isLimited(1235, 5678));
    }
}
