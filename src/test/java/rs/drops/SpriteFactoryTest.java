/*
 * Draws an object's icon through SpriteFactory and checks three things. The icon shows both object
 * pixels and its shadow colour. A second call returns the same sprite from the object cache. The
 * raster target the caller had set is back in place afterwards.
 */
package rs.drops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.cache.GameData;
import rs.raster.RasterBase;

@RunWith(RobolectricTestRunner.class)
public class SpriteFactoryTest {

    @Test
    public void anObjectIconIsDrawnShadowedCachedAndTheRasterGivenBack() throws Exception {
        System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
        GameData.load();
        // The 100 by 80 target is set before the icon is drawn, so the asserts at the end can show
        // that it was restored.
        int[] screen = new int[100 * 80];
        RasterBase.setTarget(100, 80, screen);

        // the tree, object 0 of the shipped cache
        rs.raster.Sprite icon = SpriteFactory.createIcon(SpriteFactory.Source.OBJECT, 0, 32);
        assertNotNull(icon);
        assertEquals(32, icon.width);
        int drawn = 0, shadow = 0;
        for (int p : icon.pixels) {
            // Values 0 and 1 count as neither drawn nor shadow.
            drawn += p > 1 && p != 0x302020 ? 1 : 0;
            shadow += p == 0x302020 ? 1 : 0;
        }
        assertTrue(drawn > 0 && shadow > 0);
        assertSame(icon, SpriteFactory.createIcon(SpriteFactory.Source.OBJECT, 0, 32));
        // Exactly one cache slot is in use after two calls, so the second call was a hit.
        assertEquals(SpriteFactory.objectCache.capacity - 1, SpriteFactory.objectCache.free);
        assertSame(screen, RasterBase.pixels);
        assertEquals(100, RasterBase.bufferWidth);
        assertEquals(80, RasterBase.clipBottom);
    }
}
