/*
 * Drives whole frames of a client booted to a 512 by 334 canvas and marked as logged in. It then
 * checks the canvas pixels or shared state: overlay stage order, particle life, the grouping of xp
 * drops, tile marker fill, the developer console's line, hit splat icons and bars, side tab
 * interfaces and the widget hover lookup. Setup sets the private loggedIn flag by reflection and
 * sets game state 2 and the three fonts. Teardown resets gameState and uninstalls the launcher.
 * Each test removes what it adds to static registries in a finally block.
 */
package rs.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.loot.Client;
import app.loot.Vector3;
import rs.drops.NpcDefinition;
import rs.entity.Npc;
import rs.gui.Launcher;
import rs.net.packet.PacketTable;
import rs.raster.Sprite;
import rs.store.codec.WriteBuffer;
import rs.ui.Widget;
import rx.awt.event.MouseEvent;
import rs.net.GameServer;
import rs.net.Session;
import rs.l.f.xpdrop.FloatingPopup;
import rs.l.f.xpdrop.PopupManager;
import rs.l.g.a.tilemarker.TileMarker;
import rs.overlay2.LayerPriority;
import rs.overlay2.OverlayBase;
import rs.overlay2.RenderManager;
import rs.particle.Emitter;
import rs.particle.Particle;
import rs.raster.Archive;

import rx.android.Overlays;
import rx.awt.Color;
import rx.awt.event.KeyEvent;

/** The logged-in frame: overlays by stage, particles, xp drops and tile markers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameRendererTest {

    private Client client;

    @Before
    public void loggedIn() throws ReflectiveOperationException {
        client = new Client();
        client.bootWithoutLauncher(334, 512);
        Launcher.install(new Launcher(client, null, null, null));
        Field loggedIn = Client.class.getDeclaredField("loggedIn");
        // Reflection sets the private loggedIn flag directly, so no login is needed.
        loggedIn.setAccessible(true);
        loggedIn.set(client, true);
        Client.gameState = 2;
        Client.smallFont = new Archive("regular", 11);
        Client.regularFont = new Archive("regular", 13);
        Client.boldFont = new Archive("bold", 13);
    }

    @After
    public void loggedOut() {
        Client.gameState = 0;
        Launcher.install(null);
    }

    /**
     * Refreshes the canvas and renders one frame; every pixel check below reads
     * rasterCanvas.pixels, in rows of 512, after this.
     */
    private void frame() {
        client.rasterCanvas.refresh();
        FrameRenderer.renderFrame(client);
    }

    @Test
    public void overlaysDrawInStageOrderInsideTheHostsLayerHooks() {
        List<String> drawn = new ArrayList<>();
        List<OverlayBase> added = new ArrayList<>();
        // The layers are added in an order that differs from the expected draw order, so a pass
        // shows the renderer sorts by stage rather than by the order the overlays were added.
        for (LayerPriority layer : new LayerPriority[] {LayerPriority.AFTER_ALL_PRIORITY_NONE, LayerPriority.OVERLAY,
                LayerPriority.AFTER_3D_BEFORE_2D, LayerPriority.AFTER_WIDGETS_BEFORE_INTERFACE}) {
            OverlayBase overlay = new OverlayBase() {
                @Override
                public void render() {
                    // Records which host hook is running while the overlay renders; after the
                    // frame no hook is running and layer() gives null.
                    drawn.add(Overlays.layer());
                }
            };
            overlay.setLayer(layer);
            RenderManager.getInstance().addOverlay(overlay);
            added.add(overlay);
        }
        try {
            frame();
        } finally {
            // The overlays are removed even when the frame throws, because RenderManager is a
            // shared singleton and would keep them for later tests.
            added.forEach(RenderManager.getInstance()::removeOverlay);
        }
        assertEquals(List.of("AFTER_3D_BEFORE_2D", "AFTER_WIDGETS_BEFORE_INTERFACE", "OVERLAY", "AFTER_ALL_PRIORITY_NONE"), drawn);
        assertEquals(null, Overlays.layer());
    }

    @Test
    public void aParticleRisesEachCycleAndExpiresAfterItsFrames() throws ReflectiveOperationException {
        Emitter emitter = new Emitter(Particle.types[1], new Vector3(6720, 0, 6720));
        // The emitter may need several cycles before it releases its first particle.
        while (emitter.getParticles().isEmpty()) {
            emitter.cycle();
        }
        Emitter.Live first = emitter.getParticles().get(0);
        float y = first.getPosition().getY();
        emitter.cycle();
        // A smaller y is higher on screen, so the particle rose.
        assertTrue(first.getPosition().getY() < y);
        // Together with the cycle above, this runs as many cycles as the type has frames after the
        // particle was first seen, after which it must be gone.
        for (int i = 1; i < Particle.types[1].getFrames(); i++) {
            emitter.cycle();
        }
        assertFalse(emitter.getParticles().contains(first));

        // the particles of a detached emitter no longer count against the limit
        int max = Particle.getMaxParticles();
        Field alive = Emitter.class.getDeclaredField("alive");
        alive.setAccessible(true);
        // alive is a private static count read by reflection; a limit of alive + 1 leaves room for
        // one more particle, so next can emit only if detaching stopped counting attached's
        // particles.
        Particle.types[1].setMaxParticles(alive.getInt(null) + 1);
        Emitter next = null;
        try {
            Emitter attached = Emitter.attach(1, new Vector3(6720, 0, 6720));
            while (attached.getParticles().isEmpty()) {
                attached.cycle();
            }
            Emitter.detach(attached);
            next = Emitter.attach(1, new Vector3(6720, 0, 6720));
            // delay + 1 cycles are enough for a fresh emitter to release its first particle.
            for (int i = 0; i <= Particle.types[1].getDelay(); i++) {
                next.cycle();
            }
            assertFalse(next.getParticles().isEmpty());
        } finally {
            if (next != null) Emitter.detach(next);
            // The type's limit is static, so it is restored for the other tests.
            Particle.types[1].setMaxParticles(max);
        }
    }

    @Test
    public void xpGainsOfOtherSkillsJoinTheWaitingDropButOneSkillTwiceDoesNot() throws ReflectiveOperationException {
        // Installing the client into RenderManager lets the skill updates reach its xp drops.
        RenderManager.getInstance().install(client);
        // The first value of each skill only sets the point its gains are counted from. The gains
        // are then 100 for skill 3 and 50 for skill 5, which join into one line of 150 from skills
        // 3 and 5. The last gain of 20 for skill 3 starts a second line, because skill 3 is
        // already in the first.
        client.updateSkill(3, 10, 1000);
        client.updateSkill(5, 10, 500);
        client.updateSkill(3, 10, 1100);
        client.updateSkill(5, 10, 550);
        client.updateSkill(3, 10, 1120);
        // queue is private, so reflection reads the waiting popups before any of them is drawn.
        Field queue = PopupManager.class.getDeclaredField("queue");
        queue.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<FloatingPopup> lines = (List<FloatingPopup>) queue.get(RenderManager.getInstance().getXpDrops());
        assertEquals(2, lines.size());
        assertEquals(List.of(3, 5), lines.get(0).contributors);
        assertEquals(150, lines.get(0).amount);
        assertEquals(20, lines.get(1).amount);
    }

    @Test
    public void aTileMarkerIsFilledOnItsTile() {
        Client.baseX = 3200;
        Client.baseY = 3200;
        // no local player: the view is centred on the region's middle
        Client.localPlayer = null;
        // 3252 - 3200 and 3253 - 3200 give local tile (52, 53).
        TileMarker marker = new TileMarker(3252, 3253, 0);
        marker.setFillColor(new Color(255, 0, 255));
        marker.setBorderColor(new Color(0, 0, 0));
        RenderManager.getInstance().getOverlayManager().getTileMarkerOverlay().addMarker(marker);
        try {
            frame();
        } finally {
            RenderManager.getInstance().getOverlayManager().getTileMarkerOverlay().clearMarkers();
        }
        // tile (52, 53) of the region: its centre is 16 pixels right of and 48 below the view's
        // centre (256, 167); the tile north of it is still ground
        int[] pixels = client.rasterCanvas.pixels;
        // Masking with 0xFFFFFF drops the top byte before comparing colours.
        assertEquals(0xFF00FF, pixels[(167 + 48) * 512 + 256 + 16] & 0xFFFFFF);
        assertEquals(0x3E5B2A, pixels[(167 + 16) * 512 + 256 + 16] & 0xFFFFFF);
    }

    @Test
    public void theDeveloperConsoleSendsItsLineToTheServer() throws Exception {
        // Port 0 lets the server take a free port, which port() gives back for the login over the
        // loopback address.
        GameServer server = new GameServer(0, "secret");
        try {
            Session.current = Session.login("127.0.0.1", server.port(), "alice", "secret");
            // With developerMode on, the typed keys go into the developer console.
            client.developerMode = true;
            RenderManager.getInstance().install(client);
            frame();
            for (char c : "tele 1 2".toCharArray()) {
                // Each character is pressed with its upper-case form as the key code and the
                // character itself as the key char.
                client.keyPressed(new KeyEvent(client, KeyEvent.KEY_PRESSED, 0, Character.toUpperCase(c), c));
            }
            // a key of no character types nothing
            client.keyPressed(new KeyEvent(client, KeyEvent.KEY_PRESSED, 0, KeyEvent.VK_LEFT, KeyEvent.CHAR_UNDEFINED));
            // The line goes out when Enter is released; the server hears it with a "::" in front
            // of the typed text.
            client.keyReleased(new KeyEvent(client, KeyEvent.KEY_RELEASED, 0, KeyEvent.VK_ENTER, '\n'));
            // Delivery is not immediate, so the test polls what the server heard every 20 ms for
            // up to five seconds.
            long until = System.currentTimeMillis() + 5000;
            while (!server.heard.contains("::tele 1 2") && System.currentTimeMillis() < until) {
                Thread.sleep(20);
            }
            assertTrue(server.heard.contains("::tele 1 2"));
        } finally {
            // The static session is cleared and the server closed even if the wait failed.
            Session.current = null;
            server.close();
        }
    }

    private int pixel(int x, int y) {
        return client.rasterCanvas.pixels[y * 512 + x] & 0xFFFFFF;
    }

    @Test
    public void aHitWithAnIconShowsItOnTheSplatAndTheHitsBarAboveTheNpc() throws ReflectiveOperationException {
        // loadHitMarks is private; calling it loads the hit mark sprites this frame draws.
        java.lang.reflect.Method load = Client.class.getDeclaredMethod("loadHitMarks");
        load.setAccessible(true);
        load.invoke(client);
        Client.localPlayer = null;
        Npc npc = new Npc();
        npc.def = new NpcDefinition();
        // World coordinates are 128 per tile, so the NPC stands on tile 52, 52, which with no
        // local player is at the view's centre.
        npc.worldX = npc.worldY = 52 * 128;
        client.npcs[3] = npc;
        try {
            // the NPC stands at the view's centre (256, 167): its first splat there, its bar 100 above
            npc.addHitSplat(1, 7, Client.loopCycle, 255, true);
            frame();
            // The pixel is recorded before the icon is set, so the next frame can show that it
            // changed.
            int plain = pixel(259, 160);
            npc.hitSplatManager.getSlots()[0].setIconIndex(2);
            frame();
            assertNotEquals("the icon over the splat", plain, pixel(259, 160));
            int bar = pixel(253, 60);
            // Red above green in the sampled pixel means the red part of the bar is drawn there.
            assertTrue("the red bar of a type 1 hit", (bar >> 16) > (bar >> 8 & 0xFF));
            // a type with no bar parts draws no bar, and the frame goes on
            npc.addHitSplat(5, 3, Client.loopCycle, 255, true);
            frame();
        } finally {
            // The NPC slot is emptied so later frames and tests do not draw it.
            client.npcs[3] = null;
        }
    }

    @Test
    public void aTapOnASideTabsButtonShowsTheInterfaceTheServerNamedForIt() {
        // Interface 700 has one child, 701 at (0, 0), a type 5 widget whose 4 by 4 sprite is
        // filled with 0x123456 so its pixels can be found on the canvas.
        Widget tab = Widget.addInterface(700);
        tab.setChildCount(1);
        tab.setChild(0, 701, 0, 0);
        Widget box = Widget.addInterface(701);
        box.type = 5;
        box.disabledSprite = new Sprite(4, 4);
        Arrays.fill(box.disabledSprite.pixels, 0x123456);
        // The payload is the tab index 4 as a byte and interface id 700 as an int.
        WriteBuffer payload = new WriteBuffer(8);
        payload.writeByte(4);
        payload.writeInt(700);
        // An opcode is FIRST plus the position of the handler's name in NAMES.
        int opcode = PacketTable.FIRST + Arrays.asList(PacketTable.NAMES).indexOf("rs.net.packet.TabInterfaceUpdate");
        try {
            assertTrue(PacketTable.dispatch(opcode, Arrays.copyOf(payload.getBuffer(), payload.getPosition())));
            frame();
            // Before the tap, tab 4 is not the current tab, so its interface is not drawn in the
            // panel.
            assertNotEquals(0x123456, pixel(Client.panelX + 1, Client.panelY + 1));
            client.mousePressed(new MouseEvent(client, 501, 0, Client.tabX(4) + 5, Client.tabY(4) + 5 + 22, 1, 1));
            frame();
            assertEquals(4, Client.currentTab);
            assertEquals(0x123456, pixel(Client.panelX + 1, Client.panelY + 1));
        } finally {
            // Restores the current tab, empties tab 4 and removes the test interfaces from the
            // static cache.
            Client.currentTab = 2;
            Client.tabInterfaceIds[4] = -1;
            Widget.interfaceCache[700] = Widget.interfaceCache[701] = null;
        }
    }

    @Test
    public void aPageOpenedInTheShownInterfaceKeepsItShownWhereTheFrameFindsTheHoveredWidget() {
        // Interface 710 holds button 711, 20 by 20 and interactive, at (10, 10); 712 is a separate
        // type 5 page.
        Widget shown = Widget.addInterface(710);
        shown.setChildCount(1);
        shown.setChild(0, 711, 10, 10);
        Widget button = Widget.addInterface(711);
        button.width = button.height = 20;
        button.interactive = true;
        Widget.addInterface(712).type = 5;
        try {
            Client.openInterfaceId = 710;
            client.drawFrame();
            assertEquals(710, Client.activeWidgetId);
            // Opening page 712 while 710 is shown keeps 710 as the active widget.
            Client.openInterfaceId = 712;
            client.drawFrame();
            assertEquals(710, Client.activeWidgetId);
            // The pointer lands inside button 711, so the next frame must find it as the hovered
            // widget through 710 while 712 is open.
            client.mouseMoved(new MouseEvent(client, 503, 0, 4 + 15, 4 + 15 + 22, 0, 0));
            client.drawFrame();
            assertEquals(711, Client.hoveredWidgetId);
            Client.openInterfaceId = -1;
            client.drawFrame();
            // Closing the interface clears the active widget as well.
            assertEquals(-1, Client.activeWidgetId);
        } finally {
            // Resets the static ids and cache entries so no later test sees these interfaces.
            Client.openInterfaceId = Client.activeWidgetId = -1;
            Widget.interfaceCache[710] = Widget.interfaceCache[711] = Widget.interfaceCache[712] = null;
        }
    }
}
