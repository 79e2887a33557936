/*
 * Sends interface packets through DispatchTest.send, each written as a handler name followed by
 * typed fields (b, s and i prefixes, and quoted strings). It then checks the widget text, amounts,
 * sprites and client state each handler leaves behind. Every test starts from built(), which gives
 * the client a fresh home directory, an installed Launcher and interfaces built with one font.
 * Within a test the checks run in sequence, so later packets rely on what earlier ones set.
 */
package rs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static rs.net.DispatchTest.send;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.loot.Client;
import rs.bank.AchievementInterface;
import rs.bank.BossPerkTree;
import rs.bank.NightmareEffects;
import rs.gui.Launcher;
import rs.hint.arrow.HintArrow;
import rs.raster.Archive;
import rs.ui.ClientInit;
import rs.ui.Widget;
import rs.widget.bank.task.TaskInterface;

/** The interface handlers in the opcode table, each reading the packet the stand-in writes for it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterfacePacketsTest {
    @Before
    public void built() throws Exception {
        // A new temporary directory for each test, so anything the client reads or writes under
        // runex.home starts empty.
        System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
        // Installed before the interfaces are built; handlers reach the client through
        // Launcher.getInstance(), as the slot checks below do.
        Launcher.install(new Launcher(new Client(), null, null, null));
        Archive font = new Archive("regular", 13);
        Client.smallFont = Client.regularFont = Client.boldFont = font;
        // The one font fills all four archive slots, so every interface that needs a font can be
        // built.
        ClientInit.init(null, new Archive[] {font, font, font, font});
    }

    /** Interfaces built once per test run, as the tests after this one count them. */
    @After
    public void leaveNoInterfaces() {
        ClientInit.initializers.clear();
    }

    @Test
    public void eachInterfacePacketChangesItsInterface() throws Exception {
        // Subcommand 1 writes the two quoted options into widgets 30583 and 30584; subcommand 2
        // then opens interface 6960.
        assertTrue(send("ScriptCommandHandler i1 i0 i2 \"Fight\" \"Flee\""));
        assertEquals("Fight", Widget.forId(30583).text);
        assertEquals("Flee", Widget.forId(30584).text);
        assertTrue(send("ScriptCommandHandler i2 i6960"));
        assertEquals(6960, Client.openInterfaceId);

        // The one amount of 25 reaches both 55318 and 55326.
        assertTrue(send("QuantityButtons b0 b2 i25"));
        assertEquals(25, Widget.forId(55318).amount);
        assertEquals(25, Widget.forId(55326).amount);

        // The 999 sent is not stored as is: the purple progress reads 457 afterwards.
        assertTrue(send("NightmareVarpHandler i1 i1 i999"));
        assertEquals(457, NightmareEffects.purpleProgress);
        assertTrue(send("NightmareVarpHandler i2 i0 i0"));
        assertNull(NightmareEffects.styleSlots[0]);

        // b0 comes first so the count starts from a known state; one b1 then gives a count of
        // exactly 1.
        assertTrue(send("TaskScript b0"));
        assertTrue(send("TaskScript b1 \"Kill 5 goblins\""));
        assertEquals(1, TaskInterface.taskCount);
        assertEquals("Kill 5 goblins", Widget.forId(57017).text);

        assertTrue(send("InboxScript b0"));
        assertTrue(send("InboxScript b1 b0 \"Hello\""));
        assertTrue(Widget.forId(32029).text, Widget.forId(32029).text.endsWith(" Hello"));

        // the inventory's items and amounts from slot 0; a later packet empties the slots it leaves out
        assertTrue(send("ItemGridUpdate s3214 s296 i1 s554 i20"));
        // s296 i1 fill slot 0 and s554 i20 fill slot 1, so index 1 holds item 554 with amount 20.
        assertEquals(554, Widget.forId(3214).inventoryItemIds[1]);
        assertEquals(20, Widget.forId(3214).inventoryAmounts[1]);
        assertTrue(send("ItemGridUpdate s3214 s296 i1"));
        // The second packet lists only slot 0, so slot 1 reads 0.
        assertEquals(0, Widget.forId(3214).inventoryItemIds[1]);

        // Given text first, so the clear to an empty string can be seen.
        Widget.forId(56003).text = "My loadout";
        assertTrue(send("TabNameClearer i1"));
        assertEquals("", Widget.forId(56003).text);
    }

    @Test
    public void theAchievementPacketFillsTheDiaryTheFavouritesAndThePerkTree() throws Exception {
        // tab 2 shows its own hint until the server sends favourites
        assertTrue(Widget.forId(44103).text.endsWith("You don't have any favorites!"));

        // Two easy entries (b1) and one medium entry (b2); with the easy tab shown, the second
        // easy entry lands in 64295.
        assertTrue(send("AchievementScript b1 b2 \"Mine 50 ores\""));
        assertTrue(send("AchievementScript b1 b1 \"Kill a goblin\""));
        assertTrue(send("AchievementScript b1 b1 \"Bury bones\""));
        assertEquals("Bury bones", Widget.forId(64295).text);
        // The medium tab's single entry takes the first row, 64294.
        ClientInit.handleClick(AchievementInterface.mediumTabId);
        assertEquals("Mine 50 ores", Widget.forId(64294).text);
        // b0 empties the lists; the click back to easy leaves the checks that follow on that tab.
        assertTrue(send("AchievementScript b0"));
        assertEquals("", Widget.forId(64294).text);
        ClientInit.handleClick(AchievementInterface.easyTabId);

        assertTrue(send("AchievementScript b2 \"Shell Cracker I\" \"Crack 10 shells\" s64300 b1 i3 i10"));
        Widget.forId(64278).text = "@or2@Ore Hauler";
        assertTrue(send("AchievementScript b2 \"Ore Hauler\" \"Mine 50 ores\" s64301 b2 i0 i50"));
        // Each favourite takes 12 widget ids, so the second favourite's name is at 44103 + 12 =
        // 44115.
        assertEquals("Ore Hauler", Widget.forId(44103 + 12).text);
        assertEquals("the diary's button for the one shown", "Remove from favorites", Widget.forId(64504).actionText);
        assertTrue(send("AchievementScript b3 \"Shell Cracker I\" i5 i10"));
        // Progress 5 of 10 shows as 5 * 100 / 10 = 50 percent, in the first favourite's row at
        // offset 7.
        assertEquals("@gre@5/10 (50%)", Widget.forId(44103 + 7).text);
        assertTrue(send("AchievementScript b4 \"Shell Cracker I\""));
        // Removing the first favourite moves Ore Hauler up to 44103 and hides the second row.
        assertEquals("Ore Hauler", Widget.forId(44103).text);
        assertTrue(Widget.forId(44103 + 12).hidden);

        assertTrue(send("AchievementScript b5 s45605 b1"));
        // assertSame: the widget must hold the shared sprite object itself, not an equal one.
        assertSame(BossPerkTree.perkSpriteOn, Widget.forId(45605).disabledSprite);
        assertTrue(send("AchievementScript b5 s45605 b0"));
        assertSame(BossPerkTree.perkSpriteOff, Widget.forId(45605).disabledSprite);
    }

    @Test
    public void bytesReadSignedAndShortsUnsignedSaveWhereAHandlerTakesTheOther() throws Exception {
        // a widget id past 32767 (a favourites view button, laid out by nothing: 10 above its
        // origin), then two signed offsets
        assertTrue(send("ArrowCommandHandler b5 s44105 s10 s-5"));
        assertEquals(10, HintArrow.getActive().getAnchorX());
        // The anchor is the widget's place plus the offsets: x 0 + 10 = 10, y -10 + -5 = -15.
        assertEquals(-10 - 5, HintArrow.getActive().getAnchorY());
        HintArrow.clear();

        // an option below 1 replaces the description, a positive one adds a line
        assertTrue(send("TaskScript b9 b1 \"second\""));
        assertTrue(send("TaskScript b9 b-1 \"first\""));
        // b-1 replaces the earlier "second", leaving only "first".
        assertEquals("first", Widget.forId(rs.widget.bank.task.TaskList.descriptionWidgetId).text);
        assertTrue(send("TaskScript b9 b1 \"second\""));
        assertEquals("first\nsecond", Widget.forId(rs.widget.bank.task.TaskList.descriptionWidgetId).text);

        // the slot view's slot is 0-255: 255 is past 2 and leaves the view
        assertTrue(send("SlotUpdate b1 s40000 s0 i1"));
        assertEquals(rs.bank.state.InterfaceState.SLOT_VIEW, Launcher.getInstance().getClient().interfaceState);
        assertTrue(send("SlotUpdate b255"));
        assertNull(Launcher.getInstance().getClient().interfaceState);
    }
}
