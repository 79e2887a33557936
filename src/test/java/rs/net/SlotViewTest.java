/*
 * Checks that one screen pixel stays clear while no slot view is open and turns to the slot colour
 * once a SlotUpdate packet opens the view. It also checks that a later SlotUpdate closes the view
 * again.
 */
package rs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loot.Client;
import rs.bank.state.InterfaceState;
import rs.cache.GameData;
import rs.gui.Launcher;
import rs.raster.RasterBase;

/** The slot packet fills a slot of the slot overlay and shows the slot view, which the client's interfaces then draw. */
@RunWith(RobolectricTestRunner.class)
public class SlotViewTest {
    @Test
    public void aSlotIsDrawnOnlyInTheSlotView() throws Exception {
        System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
        GameData.load();
        Client client = new Client();
        Launcher.install(new Launcher(client, null, null, null));
        Client.smallFont = new rs.raster.Archive("regular", 11);
        // A 765 by 503 target; pixel (176, 120) sits at index 120 * 765 + 176 = 91976.
        int[] pixels = new int[765 * 503];
        RasterBase.setTarget(765, 503, pixels);

        client.slotOverlay.render();
        assertEquals(0, pixels[120 * 765 + 176]);
        assertTrue(DispatchTest.send("SlotUpdate b0 s1 s0 i5"));
        assertEquals(InterfaceState.SLOT_VIEW, client.interfaceState);
        client.slotOverlay.render();
        // Masked with 0xFFFFFF so only the RGB bytes are compared, whatever the top byte holds.
        assertEquals(0x8c7b5a, pixels[120 * 765 + 176] & 0xFFFFFF);

        // Slot 3 is past 2, so the view closes.
        assertTrue(DispatchTest.send("SlotUpdate b3"));
        assertNull(client.interfaceState);
    }
}
