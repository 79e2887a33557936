package rs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static rs.net.DispatchTest.send;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loot.Client;
import rs.gui.Launcher;
import rs.hint.arrow.ArrowDirection;
import rs.hint.arrow.HintArrow;
import rs.hint.arrow.InterfaceTab;
import rs.l.g.a.overlay.XpBarDrawer;
import rs.l.g.a.tutorial.TutorialPhase;
import rs.overlay.toast.Toast;
import rs.overlay2.RenderManager;

/** The overlay handlers in the opcode table, each reading the packet the stand-in writes for it. */
@RunWith(RobolectricTestRunner.class)
public class OverlayPacketsTest {

    private static Object held(Object owner, String field) throws ReflectiveOperationException {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void eachOverlayPacketChangesItsOverlay() throws Exception {
        Launcher.install(new Launcher(new Client(), null, null, null));
        Client.smallFont = Client.regularFont = Client.boldFont = new rs.raster.Archive("regular", 11);

        assertTrue(send("ArrowCommandHandler b1 s3214 b2 i5 i-6 b1"));
        assertEquals(ArrowDirection.DOWN, HintArrow.getActive().getDirection());
        assertEquals(5, HintArrow.getActive().getAnchorX());
        assertEquals(-6, HintArrow.getActive().getAnchorY());
        assertTrue(HintArrow.getActive().isFlashing());
        assertTrue(send("ArrowCommandHandler b3 b4"));
        assertEquals(InterfaceTab.MAGIC, HintArrow.getActiveTab());
        assertTrue(send("ArrowCommandHandler b12 i40"));
        assertFalse(HintArrow.isActive());
        assertEquals(40, HintArrow.delay);

        assertTrue(send("MessageRequest \"Title\" \"one\" \"two\""));
        Toast toast = (Toast) held(RenderManager.getInstance().getToastQueue(), "current");
        assertEquals("Title|one|two", toast.getTitle() + "|" + toast.getFirstLine() + "|" + toast.getSecondLine());

        assertTrue(send("SkillGroupCommand b3 b40"));
        assertEquals(40, XpBarDrawer.progressMap.get(10942));

        assertTrue(send("TutorialCommand b0"));
        assertEquals(TutorialPhase.NONE, held(RenderManager.getInstance().getTutorialOverlay(), "phase"));
        assertTrue(send("TutorialCommand b1"));
        assertEquals(TutorialPhase.STARTER_TUTORIAL, held(RenderManager.getInstance().getTutorialOverlay(), "phase"));
    }
}
