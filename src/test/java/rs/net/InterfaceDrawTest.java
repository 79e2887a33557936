/*
 * Loads the shipped data and builds every interface through ClientInit, with one 13-pixel regular
 * font in all four font slots. It then draws interfaces straight into a 765 by 503 int screen and
 * checks colours at known points. Server state arrives as packets sent through DispatchTest.send,
 * so each test covers a handler and the drawing of what it stored. at() and drawn() read the
 * screen with the top byte masked, and box() copies a region out for whole comparisons. After each
 * test the initializers are cleared and the mouse is put back at (0, 0).
 */
package rs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.loot.Client;
import rs.bank.BossPerkTree;
import rs.bank.MarketState;
import rs.cache.GameData;
import rs.gui.Launcher;
import rs.overlay2.RenderManager;
import rs.raster.Archive;
import rs.raster.RasterBase;
import rs.ui.ClientInit;
import rs.ui.Widget;

/** What the built interfaces draw: item grids, item widgets, the task list, the perk tree, tooltips, claim panel, icons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InterfaceDrawTest {

    /**
     * ITEM is the colour the tests expect at an item's sampled pixel, 31 right of and 31 below the
     * slot; W is the screen's row width.
     */
    private static final int ITEM = 0x8c7b5a, W = 765;
    private final int[] screen = new int[W * 503];

    @Before
    public void built() throws Exception {
        System.setProperty("runex.home", Files.createTempDirectory("runex").toString());
        GameData.load();
        Launcher.install(new Launcher(new Client(), null, null, null));
        Archive font = new Archive("regular", 13);
        Client.smallFont = Client.regularFont = Client.boldFont = font;
        // Initializers left by an earlier test are cleared first, so init builds from an empty
        // list.
        ClientInit.initializers.clear();
        ClientInit.init(null, new Archive[] {font, font, font, font});
        Client.loadIcons();
        RasterBase.setTarget(W, 503, screen);
    }

    @After
    public void leaveNoInterfaces() {
        ClientInit.initializers.clear();
        Client.mouseX = Client.mouseY = 0;
    }

    private int at(int x, int y) {
        return screen[y * W + x] & 0xFFFFFF;
    }

    /** Whether a pixel of {@code colour} is in the box. */
    private boolean drawn(int colour, int x, int y, int w, int h) {
        // Scans the box row by row and stops at the first match; a box that runs off the screen
        // throws.
        for (int row = y; row < y + h; row++) {
            for (int col = x; col < x + w; col++) {
                if (at(col, row) == colour) return true;
            }
        }
        return false;
    }

    @Test
    public void aGridDrawsItsItemsWithTheirAmountsAndASkillGroupTokenItsBar() {
        // the select-option dialog's grid 6963 at (239, 69): 3 by 6 slots 15 apart, each item 996 x 10000
        Widget.interfaceCache[6963].inventoryItemIds[4] = 7774;
        Widget.interfaceCache[6963].inventoryItemIds[5] = 0;
        // The packet gives the token's group the value that fills half its bar.
        assertTrue(DispatchTest.send("SkillGroupCommand b0 b50"));
        Widget.interfaceCache[6960].drawInterface(0, 0, 0);
        assertEquals(ITEM, at(239 + 31, 69 + 31));
        assertTrue("the amount over the item", drawn(0xFFFF00, 239, 69, 32, 12));
        // Slots are 47 pixels apart: 239 + 47 = 286, and slot 5, the third of the second row, is
        // at (239 + 94, 69 + 47) = (333, 116).
        assertEquals("slot 1, 47 to the right", ITEM, at(286 + 31, 69 + 31));
        assertNotEquals("slot 5 is empty", ITEM, at(333 + 31, 116 + 31));
        // the combat token (slot 4) has its group's bar at y + 25, over the item: half of it filled
        assertNotEquals(ITEM, at(286 + 5, 116 + 25));
        // A filled point and an empty point of the same bar row differ.
        assertNotEquals(at(286 + 5, 116 + 25), at(286 + 20, 116 + 25));
    }

    @Test
    public void anItemWidgetDrawsItsItemAndAmountOverTheSelectedQuantitysBackground() {
        assertTrue(DispatchTest.send("QuantityButtons b0 b0 i7"));
        assertTrue(DispatchTest.send("QuantityButtons b1 b2"));
        Widget root = Widget.interfaceCache[55300];
        root.drawInterface(0, 0, 0);
        Widget item = Widget.interfaceCache[55314];
        // Type 20 is the item widget.
        assertEquals(20, item.type);
        assertEquals(ITEM, at(item.x + 31, item.y + 31));
        assertTrue("its amount", drawn(0xFFFF00, item.x, item.y, 32, 12));
        Widget selected = Widget.interfaceCache[55307], other = Widget.interfaceCache[55303];
        // The selected quantity shows selectedBackground, compared at pixel (5, 5), and an
        // unselected button does not.
        assertEquals(MarketState.selectedBackground.pixels[5 * MarketState.selectedBackground.width + 5] & 0xFFFFFF,
                at(selected.x + 5, selected.y + 5));
        assertNotEquals(at(selected.x + 5, selected.y + 5), at(other.x + 5, other.y + 5));
    }

    @Test
    public void aMarketSlotShowsTheTooltipTheServerGaveIt() {
        // The tooltip text carries a <br> between its two lines.
        assertTrue(DispatchTest.send("QuantityButtons b3 b0 \"Make bread<br>Needs flour\""));
        Widget.interfaceCache[55300].drawInterface(0, 0, 0);
        Widget slot = Widget.interfaceCache[55313];
        // The slot must be found under the point before the mouse is moved there; the interface is
        // then drawn again, because the tooltip is drawn only when the mouse is over the slot.
        assertEquals("the slot can be hovered", 55313, Widget.interfaceCache[55300].widgetAt(slot.x + 2, slot.y + 2));
        Client.mouseX = slot.x + 2;
        Client.mouseY = slot.y + 2;
        Widget.interfaceCache[55300].drawInterface(0, 0, 0);
        assertEquals("the tooltip box by the mouse", 0xFFFFA0, at(slot.x + 12, slot.y + 12));
    }

    @Test
    public void theTaskRowsShowAsTheyComeWithTheSelectedTasksBar() {
        assertTrue(DispatchTest.send("TaskScript b0"));
        assertTrue(DispatchTest.send("TaskScript b1 \"Kill 5 goblins\""));
        assertTrue(DispatchTest.send("TaskScript b5 \"Chop 10 logs\" s1"));
        assertTrue(DispatchTest.send("TaskScript b2 s50"));
        assertTrue(DispatchTest.send("TaskScript b9 b0 \"Goblins roam east\""));
        Widget.interfaceCache[56990].drawInterface(0, 0, 0);
        // Task rows are 20 pixels apart, starting at y 15 in the list at x 205.
        assertTrue("row 0 in the list", drawn(0xFF981F, 200 + 5, 10 + 5, 100, 14));
        assertTrue("row 1 under it", drawn(0xFF981F, 200 + 5, 10 + 25, 100, 14));
        assertTrue("the description", drawn(0xFF981F, 10, 266, 100, 14));
        int bar = at(10 + 10, 300 + 5);
        assertNotEquals(0, bar);
        // 183 is 367 * 50 / 100 in integer arithmetic, matching the 50 sent above. Points 10 to
        // 192 are filled, so x 180 matches the start and x 194 does not.
        assertEquals("183 of 367 pixels", bar, at(10 + 170, 300 + 5));
        assertNotEquals(bar, at(10 + 184, 300 + 5));
    }

    @Test
    public void thePerkTreeOpensOnItsFirstTierPerks() {
        Widget.interfaceCache[BossPerkTree.rootInterfaceId].drawInterface(0, 0, 0);
        Widget tree = Widget.interfaceCache[65600];
        for (int perk : new int[] {45602, 45603, 45605, 45614}) {
            Widget w = Widget.interfaceCache[perk];
            // Each first-tier perk's 32-pixel icon lies wholly inside the tree's visible height,
            // and its centre pixel shows the sprite for a perk that is off.
            assertTrue(perk + " in view", w.y >= tree.y && w.y + 32 <= tree.y + tree.height);
            assertEquals(BossPerkTree.perkSpriteOff.pixels[16 * 32 + 16] & 0xFFFFFF, at(w.x + 16, w.y + 16));
        }
    }

    @Test
    public void theInboxShowsItsClaimPanelAndKeepsTheServersDots() {
        // The inbox must be the open interface for the server's dots to be drawn; it is closed
        // again in the finally block.
        Client.openInterfaceId = 32020;
        try {
            assertTrue(DispatchTest.send("InboxScript b3 b1"));
            assertTrue(DispatchTest.send("InboxScript b4 b2"));
            Widget.interfaceCache[32020].drawInterface(0, 0, 0);
            assertTrue("the claimed line", drawn(0x00FF00, 210, 136, 180, 14));
            assertTrue(DispatchTest.send("InboxScript b6"));
            // The screen is cleared before each of two renders, so the dots must still be there on
            // the second frame.
            for (int frame = 0; frame < 2; frame++) {
                java.util.Arrays.fill(screen, 0);
                RenderManager.getInstance().getShapeRenderer().render();
                assertEquals(65315, at(335, 301));
                assertEquals(16764195, at(335 + 8, 301));
            }
        } finally {
            Client.openInterfaceId = -1;
        }
    }

    @Test
    public void aSpellLightsByTheRunesSentAndATextShowsItsRowsValues() {
        assertTrue(DispatchTest.send("SkillUpdate b6 b99 i13034431"));
        assertTrue(DispatchTest.send("SkillUpdate b5 b43 i75127"));
        Widget surge = Widget.interfaceCache[19530];
        assertTrue(DispatchTest.send("ItemGridUpdate s3214 s554 i100 s556 i100"));
        Widget.interfaceCache[1829].drawInterface(0, 0, 0);
        assertEquals("fire and air runes: the fire surge is lit", surge.enabledSprite.pixels[10 * surge.enabledSprite.width + 10] & 0xFFFFFF, at(surge.x + 10, surge.y + 10));
        assertTrue(DispatchTest.send("ItemGridUpdate s3214 s554 i100"));
        Widget.interfaceCache[1829].drawInterface(0, 0, 0);
        assertEquals("no air runes: off", surge.disabledSprite.pixels[10 * surge.disabledSprite.width + 10] & 0xFFFFFF, at(surge.x + 10, surge.y + 10));

        // the curses' points line: the prayer level as sent, then its level from its experience
        Widget.interfaceCache[22500].drawInterface(0, 0, 0);
        Widget points = Widget.interfaceCache[687];
        // Copies the points line as drawn from "%1/%2" and then draws the literal "43/47"; equal
        // pixels show the placeholders became 43 and 47.
        int[] drawn = box(points.x, points.y, points.width, 14);
        points.text = "43/47";
        try {
            Widget.interfaceCache[22500].drawInterface(0, 0, 0);
        } finally {
            // The widget is shared through the static cache, so its template text is put back.
            points.text = "%1/%2";
        }
        assertTrue(java.util.Arrays.equals(box(points.x, points.y, points.width, 14), drawn));
    }

    private int[] box(int x, int y, int w, int h) {
        // Copies w * h pixels out of the screen, one row at a time.
        int[] box = new int[w * h];
        for (int row = 0; row < h; row++) {
            System.arraycopy(screen, (y + row) * W + x, box, row * w, w);
        }
        return box;
    }

    @Test
    public void textDrawsItsIconsInPlaceOfTheirTags() {
        Archive font = Client.regularFont;
        int icon = Client.iconSprites[82].width;
        // An icon tag adds the icon's width and nothing for the tag's own characters.
        assertEquals(font.getTextWidth("ab") + icon, font.getTextWidth("a<img=82>b"));
        font.drawText("<img=82>", 10, 20, 0xFFFFFF, -1);
        // Samples 6 pixels into the icon, whose top the check places at 20 + 1 - 13: the text's y
        // of 20, less the 13-pixel font height, plus one.
        assertEquals(Client.iconSprites[82].pixels[6 * icon + 6] & 0xFFFFFF, at(10 + 6, 20 + 1 - 13 + 6));
        assertEquals("an icon no one shipped takes no room", font.getTextWidth("ab"), font.getTextWidth("a<img=7>b"));
    }
}
