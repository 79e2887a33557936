/*
 * Sends a spot-animation packet and follows the SequenceActor it adds to the client. The test
 * checks the actor's placement, the model posed in each frame as time advances, and the finished
 * flag once the whole sequence has run.
 */
package rs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loot.Client;
import rs.cache.GameData;
import rs.drops.SeqType;
import rs.gui.Launcher;
import rs.entity.Model;
import rs.entity.SequenceActor;

/** The spot-animation packet places a SequenceActor that is posed in its frames and ends with its sequence. */
@RunWith(RobolectricTestRunner.class)
public class SpotAnimTest {
    @Test
    public void aSpotAnimationIsPosedFrameByFrameAndFinishes() throws Exception {
        System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
        GameData.load();
        Client client = new Client();
        Launcher.install(new Launcher(client, null, null, null));
        // Placed at world x 3205 and y 3210; the checks use sequence definition 0.
        assertTrue(DispatchTest.send("SpotAnimUpdate s0 i3205 i3210 s0 s0"));

        assertEquals(1, client.spotAnims.size());
        SequenceActor anim = client.spotAnims.get(0);
        // World x becomes a local offset: the tiles from baseX times 128, plus 64 for the tile's
        // centre; with baseX 3200 that is 5 * 128 + 64 = 704.
        assertEquals((3205 - Client.baseX) * 128 + 64, anim.offsetX);
        SeqType graphic = SeqType.definitions[0];
        Model posed = anim.getModel();
        assertNotNull(posed);
        assertEquals(graphic.action.frameIds[0], posed.frameId);
        // One tick past frame 0's length moves the pose to frame 1.
        anim.advance(graphic.action.getFrameLength(0) + 1);
        assertEquals(graphic.action.frameIds[1], anim.getModel().frameId);
        assertFalse(anim.finished);
        // Duration plus frameCount carries the actor past the last frame.
        anim.advance(graphic.action.getDuration() + graphic.action.frameCount);
        assertTrue(anim.finished);
    }
}
