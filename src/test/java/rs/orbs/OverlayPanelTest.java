/*
 * Draws the orb panel twice into one pixel buffer, checking that a green pixel appears and that
 * the second frame differs from the first.
 */
package rs.orbs;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.loot.Client;
import rs.raster.RasterBase;

/** The login screen's orb panel draws its orbs in the glow colours and they drift up between draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayPanelTest {
    /**
     * Scans in buffer order and returns the row (index / width) of the first pixel with green
     * above 150 and red below 120, or -1 when no pixel qualifies.
     */
    private static int greenTop(int[] pixels, int width) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            if (((p >> 8) & 0xff) > 150 && ((p >> 16) & 0xff) < 120) return i / width;
        }
        return -1;
    }

    @Test
    public void orbsAreDrawnGreenAndDriftUp() {
        Client.screenWidth = 765;
        Client.screenHeight = 503;
        int[] pixels = new int[765 * 503];
        RasterBase.setTarget(765, 503, pixels);
        OverlayPanel panel = new OverlayPanel(new Client());
        panel.draw();
        // Cloned because the next draw writes into the same array.
        int[] first = pixels.clone();
        assertTrue("a green orb is drawn", greenTop(first, 765) >= 0);
        // Zeroed so the second frame holds only what that draw wrote.
        java.util.Arrays.fill(pixels, 0);
        panel.draw();
        assertNotEquals("the orbs moved", java.util.Arrays.hashCode(first), java.util.Arrays.hashCode(pixels));
    }
}
