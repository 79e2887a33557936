/*
 * Builds the bank loadout screen on root widget 26999: a scrolling list of loadout entries, two
 * item containers, a cloned item widget and a row of hover buttons with labels, then places 34
 * children on the root. Each list entry's id also goes into the static loadoutIds set, which
 * TabNameClearer walks to blank every entry's text when its action reads 1. cloneWidget supplies
 * the cloned item widget by copying an existing widget under a new id.
 */
package rs.bank;

import gnu.trove.set.hash.TIntHashSet;
import rs.raster.Archive;
import rs.raster.Sprite;
import rs.net.packet.action.Action;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class LoadoutInterface extends BaseInterface {

    public LoadoutInterface(Archive[] fonts)
    {
        super(fonts);
    }

    /**
     * Registers a new widget under the given id, replacing any cached one, and fills it from
     * parent. Sprites are copied pixel by pixel and null sprite slots stay null; actions, child
     * and slot-offset arrays are shared by reference, while item id and amount arrays are new
     * zero-filled arrays of the parent's lengths.
     */
    public Widget cloneWidget(int widget, Widget parent)
    {
        Widget w = new Widget();

        interfaceCache[widget] = w;

        w.actions = parent.actions;
        w.actionType= parent.actionType;
        w.actionTarget = parent.actionTarget;
        w.sprites = new Sprite[parent.sprites.length];
        for(int i = 0; i < w.sprites.length; i++)
        {
            if(parent.sprites[i] == null) continue;

            w.sprites[i] = new Sprite(parent.sprites[i].width,parent.sprites[i].height);
            w.sprites[i].offsetX = parent.sprites[i].offsetX;
            w.sprites[i].offsetY = parent.sprites[i].offsetY;
            w.sprites[i].maxWidth = parent.sprites[i].maxWidth;
            w.sprites[i].maxHeight = parent.sprites[i].maxHeight;
            w.sprites[i].pixels = new int[parent.sprites[i].pixels.length];
            for(int p = 0; p < w.sprites[i].pixels.length;p++)
                w.sprites[i].pixels[p] = parent.sprites[i].pixels[p];
        }
        w.slotOffsetsY = parent.slotOffsetsY;
        w.slotOffsetsX = parent.slotOffsetsX;
        w.children = parent.children;
        w.childX = parent.childX;
        w.childY = parent.childY;
        w.width = parent.width;
        w.height = parent.height;
        w.itemPaddingX = parent.itemPaddingX;
        w.itemPaddingY = parent.itemPaddingY;
        w.type = parent.type;
        w.inventoryItemIds = new int[parent.inventoryItemIds.length];
        w.inventoryAmounts = new int[parent.inventoryAmounts.length];
        w.id = widget;

        return w;
    }
    
    /**
     * Most root x values are written as base + 48, and each hover button shares its coordinates
     * with its hovered state.
     */
    @Override
    public void build()
    {
        Widget w = getWidget(26999);

        addSprite(56000, "bank/bank 28");
        addText(56001, "", fonts, 2, 16751360, true, true);

        Widget scrollable = getWidget(56002);
        scrollable.scrollMax = 1010;
        scrollable.height = 119;
        scrollable.width = 267;
        scrollable.contentType = 87;

        scrollable.setChildCount(50);
        // Entries sit 20 px apart from y = 7 by child index, so child 49 lands at 7 + 49 * 20 =
        // 987, inside the 1010 scroll height. The id ranges step around ids other widgets use,
        // such as 56013–56036 and 56050–56064 below and 56037 and 56085–56087 in BankInterface.
        for(int i = 56003; i < 56013; i++)
        {
            String name = "Loadout slot "+(i-56002)+"";
            addHoverText(i, name, "Select this loadout",  fonts, 0, 0xFF981F, false, true, 150);
            Widget.interfaceCache[i].hoverable = true;
            scrollable.setChild(i - 56003, i, 2, 7 + (i - 56003) * 20);
            // Registering the id lets TabNameClearer blank this label.
            loadoutIds.add(i);
        }
        
        for(int i = 56038; i < 56049; i++)
        {
            String name = "Loadout slot "+(i-56028)+"";
            addHoverText(i, name, "Select this loadout",  fonts, 0, 0xFF981F, false, true, 150);
            Widget.interfaceCache[i].hoverable = true;
        	scrollable.setChild(i - 56029, i, 2, 7 + (i - 56029) * 20);
            loadoutIds.add(i);
        }
        
        for(int i = 56065; i < 56085; i++)
        {
            String name = "Loadout slot "+(i-56044)+"";
            addHoverText(i, name, "Select this loadout",  fonts, 0, 0xFF981F, false, true, 150);
            Widget.interfaceCache[i].hoverable = true;
        	scrollable.setChild(i - 56045, i, 2, 7 + (i - 56045) * 20);
            loadoutIds.add(i);
        }
        
        for(int i = 56088; i < 56098; i++)
        {
            String name = "Loadout slot "+(i-56047)+"";
            addHoverText(i, name, "Select this loadout",  fonts, 0, 0xFF981F, false, true, 150);
            Widget.interfaceCache[i].hoverable = true;
        	scrollable.setChild(i - 56048, i, 2, 7 + (i - 56048) * 20);
            loadoutIds.add(i);
        }


        addText(56013, "@whi@Ancient", fonts, 0, 0xFF9B00, true, true);
        addText(56014, "@whi@Curses", fonts, 0, 0xFF9B00, true, true);

        addHoverButton(56015, "bank/BANK", 31, 59, 24, "Re-name this loadout", -1, 56016, 1);
        addHoveredButton(56016, "bank/BANK", 32, 59, 24, 56017);

        addText(56018, "<img=397><tab=15>Rename", fonts, 0, 0xFF9B00, true, true);

        addHoverButton(56019, "bank/button",  1, 105, 24, "Set your current inventory\nand equipment as this loadout.", -1, 56020, 1);
        addHoveredButton(56020, "bank/button", 2, 105, 24, 56021);

        addText(56022, "<img=398> Set-up loadout", fonts, 0, 0xFF9B00, true, true);

        addHoverButton(56023, "bank/BANK", 33, 45, 25, "Withdraw this loadout", -1, 56024, 1);
        addHoveredButton(56024, "bank/BANK", 34, 45, 25, 56025);

        addSprite(56026, "bank/lunar");

        addSprite(56027, "bank/modern");
        addSprite(56028, "bank/ancients");
        addSprite(56029, "bank/normal");
        addSprite(56030, "bank/curses");

        addItemContainer(56031, Boolean.valueOf(false));
        Widget s = Widget.interfaceCache[56031];

        // A 7 by 4 container with 6 px padding.
        s.height = 4;
        s.width = 7;
        s.itemPaddingX = 6;
        s.itemPaddingY = 6;

        // Assigning a new actions array gives 56032 its own options instead of changing the array
        // it shares with 1688.
        cloneWidget(56032, Widget.interfaceCache[1688]);
        Widget.interfaceCache[56032].actions = new String[]{"Examine", null, null, null, null};

        addText(56033, "@or1@Bank loadout", fonts, 2, 0xFF9B00, true, true);
        addHoverButton(56034, 1, 0, 56035, 5, "pos/button", 46,20,"Go back");
        addHoveredButton(56035, 6, "pos/button", 46,20,56036);

        addItemContainer(56050, Boolean.valueOf(false));
        // A 2 by 2 container with the same padding.
        s = Widget.interfaceCache[56050];

        s.height = 2;
        s.width = 2;
        s.itemPaddingX = 6;
        s.itemPaddingY = 6;

        addHoverButton(56051, "bank/button",  1, 105, 24, "Change the color / icon\n<col=0xFFBD5C>of this loadout's name", -1, 56052, 1);
        addHoveredButton(56052, "bank/button", 2, 105, 24, 56053);

        addText(56054, "<img=337> Set color / icon", fonts, 0, 0xFF9B00, true, true);

        addHoverButton(56055, "bank/BANK", 38, 35, 24, "Share this loadout to clan,\n<col=0xFFBD5C>public, or yell chat", -1, 56056, 1);
        addHoveredButton(56056, "bank/BANK",  39, 35, 24, 56057);

        addText(56058, "<img=398>", fonts, 0, 0xFF9B00, true, true);

        // move up / move down buttons
        addHoverText(56059, "<img=22>", "Move loadout up in the list",  fonts, 0, 16750623, false, true, 17);
        // Up and down arrows share x = 18, 12 px apart vertically.
        addHoverText(56060, "<img=23>", "Move loadout down in the list",  fonts, 0, 16750623, false, true, 17);

        addHoverButton(56061, "bank/BANK", 38, 35, 24, "Reset this loadout\n<col=0xFFBD5C>to an empty slot", -1, 56062, 1);
        addHoveredButton(56062, "bank/BANK",  39, 35, 24, 56063);
        addText(56064, "<img=25>", fonts, 0, 0xFF9B00, true, true);

        // 34 slots, matching setChild indices 0–33 below.
        w.setChildCount(34);

        w.setChild(  0, 56000, 4, 2);
        w.setChild(1, 56001, 81, 33);
        w.setChild(2,63740,(439  + 48), 5);
        w.setChild(3,63741, (439  + 48), 5);

        w.setChild(4, 56002, 15, 24);

        w.setChild(5, 56013, 176 + 48, 248);
        w.setChild(6, 56014, 223 + 48, 248);
        w.setChild(7, 56015, 38, 297);
        w.setChild(8, 56016, 38, 297);

        w.setChild(9, 56018, 21 + 48, 303);

        w.setChild(10, 56019, 290 + 48, 297);
        w.setChild(11, 56020, 290 + 48, 297);

        w.setChild(12, 56022, 341  + 48, 304);

        w.setChild(13, 56023, 402 + 48, 296);
        w.setChild(14, 56024, 402 + 48, 296);

        w.setChild(15, 56028, 123 + 48, 242);
        w.setChild(16, 56030, 247 + 48, 237);

        w.setChild(17, 56031, 343, 28);
        w.setChild(18, 56032, 174, 81);

        w.setChild(19, 56033,  201 + 64, 6);
        w.setChild(20, 56034, 10, 5);
        w.setChild(21, 56035, 10, 5);

        w.setChild(22, 56050, 162, 38);

        w.setChild(23, 56051, 57 + 48, 297);
        w.setChild(24, 56052, 57 + 48, 297);

        w.setChild(25, 56054, 108 + 48, 303);

        w.setChild(26, 56055, 170 + 48, 297);
        w.setChild(27, 56056, 170 + 48, 297);

        w.setChild(28, 56058, (187+ 48), 303);

        w.setChild(29, 56059, 18, 297);
        w.setChild(30, 56060, 18, 309);

        w.setChild(31, 56061, 208+48, 297);
        w.setChild(32, 56062, 208+48, 297);

        w.setChild(33, 56064, (225+ 48), 303);
    }





    private static final String EMPTY_TEXT = "";

    /**
     * Static and shared with TabNameClearer; a repeat build adds the same ids, which the set
     * ignores.
     */
    static final TIntHashSet loadoutIds = new TIntHashSet();

    /**
     * One shared Action instance that clears the loadout entry labels.
     */
    public static final Action tabNameClearer = new TabNameClearer();
}
