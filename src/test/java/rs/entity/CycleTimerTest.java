/*
 * Advances a CycleTimer on equipment slot 0 and checks that the frame it writes into the slot
 * reaches the player's appearance hash, as laid out in the expected value.
 */
package rs.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CycleTimerTest {

    @Test
    public void theHeadSlotsFrameGoesIntoTheAppearanceHash() {
        Player player = new Player();
        player.equipment[0] = 5 + 512;
        // Frame 20 replaces item 5, so slot 0 then holds 20 + 512 = 532; in the hash, 532 - 256 =
        // 276 goes in at bit 44 and 276 >> 4 = 17 is its fold.
        assertTrue(new CycleTimer(0, 5, new int[] {10, 20}).advanceCycle(player));
        // frame 20 (worn value 532) in the first of twelve 4-bit steps, then its 4-bit fold, then
        // five colours of 3 bits and the gender bit
        assertEquals(((532L - 256 << 44) + (532 - 256 >> 4)) << 16, player.appearanceHash);
    }
}
