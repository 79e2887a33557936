/*
 * Builds the options tab as interface 904 with a fixed set of child widgets, plus a scrollable
 * sub-interface 39979 holding a column of toggle rows with labels. Sprites come from the options
 * sprite archive by index, and each button carries a final numeric argument that differs per
 * setting. Every widget is placed by explicit coordinates. After placement, two groups of the
 * outer children are moved 9 pixels right.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

/**
 * Builds the options tab.
 */
public class OptionsTab extends BaseInterface
{

  public OptionsTab(Archive[] sprites)
  {
    super(sprites);
  }

  /**
   * Order matters: widgets are created first, then child counts are set, then children are placed
   * by index, and only then are x positions shifted.
   */
  @Override
  public void build()
  {
    Widget interfaceCache = addInterface(904);
    // Widget 149 is not created here but is recoloured and placed as child 13 under the run
    // button, so it must already exist in Widget.interfaceCache.
    Widget.interfaceCache[149].textColor = 0xFF9933;

    // The second argument is the sprite index within the options archive.
    addSprite(905, 9, "/options/SPRITE");
    addSprite(907, 18, "/Options/SPRITE");
    addSprite(951, 32, "/options/SPRITE");
    addSprite(953, 33, "/options/SPRITE");
    addSprite(955, 34, "/options/SPRITE");
    addSprite(947, 36, "/options/SPRITE");
    addSprite(949, 35, "/options/SPRITE");
    addSprite(39978, 47, "/options/SPRITE");
    addSprite(39976, 48, "/options/SPRITE");
    addSprite(39000, 49, "/options/SPRITE");

    // Scrollable list of toggles
    Widget musicTabCache = Widget.addTabInterface(39979);
    // Only 104 pixels of the 400-pixel scroll height are visible at once.
    musicTabCache.scrollMax = 400;
    musicTabCache.width = 185;
    musicTabCache.height = 104;
    musicTabCache.contentType = 87;

    // The run button and the split-chat button use the same sprite pair, 37 and 38, and differ
    // only in id, tooltip and final number.
    addConfigButton(152, 904, 37, 38, "/options/SPRITE", 40, 40, "Toggle-run", 1, 5, 173);

    // The four brightness buttons share the final number 166 and differ in sprite pair and in the
    // value 1 to 4 before the 5, each tooltip naming one level.
    addConfigButton(906, 904, 10, 14, "/options/SPRITE", 32, 16, "Dark", 1, 5, 166);
    addConfigButton(908, 904, 11, 15, "/options/SPRITE", 32, 16, "Normal", 2, 5, 166);
    addConfigButton(910, 904, 12, 16, "/options/SPRITE", 32, 16, "Bright", 3, 5, 166);
    addConfigButton(912, 904, 13, 17, "/options/SPRITE", 32, 16, "Very Bright", 4, 5, 166);

    addConfigButton(957, 904, 37, 38, "/options/SPRITE", 40, 40, "Split private chat", 1, 5, 287);

    // Both open buttons reuse sprite 37. Icons 39976 and 39000 are placed over them, 4 pixels
    // right and 5 down.
    addClickableSprite(39977, 37, "/options/SPRITE", "Open house options");
    addClickableSprite(39001, 37, "/options/SPRITE", "Open key bindings");

    addText(958, "Split private chat", fonts, 0, 0xFF9933, false, true);

    addConfigButton(915, 904, 30, 31, "/options/SPRITE", 150, 20, "Toggle new graphics", 0, 5, 171);
    addText(916, "Oldschool 07 graphics", fonts, 0, 0xFF9933, false, true);

    addConfigButton(12464, 904, 30, 31, "/options/SPRITE", 150, 20, "x10 hits", 0, 5, 168);
    addText(12465, "Multiplied 10x hits", fonts, 0, 0xFF9933, false, true);

    addConfigButton(12466, 904, 30, 31, "/options/SPRITE", 150, 20, "New HP bar", 0, 5, 169);
    addText(12467, "New hitpoints bar", fonts, 0, 0xFF9933, false, true);

    addConfigButton(12468, 904, 30, 31, "/options/SPRITE", 150, 20, "New hit marks", 0, 5, 170);
    addText(12469, "New hit marks", fonts, 0, 0xFF9933, false, true);

    // Each toggle pairs a button with a label at the next id. In the scroll list the label sits 20
    // pixels right and 3 down from its button. The final argument differs per toggle: 174 to 182
    // here, 188 to 194 below.
    addToggleButton(12470, "/options/SPRITE", 30, 31, 174, 150, 20, "Toggle roofs");
    addText(12471, "Toggle/show roofs", fonts, 0, 0xFF9933, false, true);

    addToggleButton(12480, "/options/SPRITE", 30, 31, 175, 150, 20, "Toggle fog");
    addText(12481, "Fog distance", fonts, 0, 0xFF9933, false, true);

    addToggleButton(12482, "/options/SPRITE", 30, 31, 176, 150, 20, "Toggle left-click attack");
    addText(12483, "Left-click attack", fonts, 0, 0xFF9933, false, true);

    addToggleButton(12484, "/options/SPRITE", 30, 31, 177, 150, 20, "Toggle particles");
    addText(12485, "Particle/glow effects", fonts, 0, 0xFF9933, false, true);

    addToggleButton(12486, "/options/SPRITE", 30, 31, 178, 150, 20, "Toggle shift dropping");
    addText(12487, "Shift dropping", fonts, 0, 0xFF9933, false, true);

    addToggleButton(12488, "/options/SPRITE", 30, 31, 179, 150, 20, "Toggle news broadcasts");
    addText(12489, "Show news broadcasts", fonts, 0, 0xFF9933, false, true);

    addToggleButton(12490, "/options/SPRITE", 30, 31, 180, 150, 20, "Toggle combat overlay");
    addText(12491, "Show combat overlay", fonts, 0, 0xFF9933, false, true);

    addToggleButton(12492, "/options/SPRITE", 30, 31, 181, 150, 20, "Toggle inventory hovers");
    addText(12493, "Inventory item hovers", fonts, 0, 0xFF9933, false, true);

    addToggleButton(12494, "/options/SPRITE", 30, 31, 182, 150, 20, "Toggle oldschool ticks");
    addText(12495, "Oldschool 07 ticks", fonts, 0, 0xFF9933, false, true);

    //Lite/Resizable toggles
    addConfigButton(12472, 904, 50, 51, "/options/SPRITE", 75, 40, "Resizable mode", 1, 5, 186);
    // Icon 12473 sits one pixel left of the resizable button, and 12475 three pixels left of the
    // lite button.
    addSprite(12473, "/options/sprite 53");
    addConfigButton(12474, 904, 50, 51, "/options/SPRITE", 75, 40, "Lite mode", 1, 5, 187);
    addSprite(12475, "/options/sprite 52");
    addToggleButton(12496, "/options/SPRITE", 30, 31, 188, 150, 20, "Extend the zoom and draw distance");
    addText(12497, "Extend zoom & distance", fonts, 0, 0xFF9933, false, true);
    addToggleButton(12498, "/options/SPRITE", 30, 31, 189, 150, 20, "Toggle desktop notifications");
    addText(12499, "Desktop notifications", fonts, 0, 0xFF9933, false, true);
    addToggleButton(12500, "/options/SPRITE", 30, 31, 190, 150, 20, "Toggle player lighting");
    addText(12501, "Player lighting", fonts, 0, 0xFF9933, false, true);
    addToggleButton(12502, "/options/SPRITE", 30, 31, 191, 150, 20, "Toggle raid overlays");
    addText(12503, "Raid clickbox overlays", fonts, 0, 0xFF9933, false, true);
    addToggleButton(12504, "/options/SPRITE", 30, 31, 192, 150, 20, "Toggle ground item names");
    addText(12505, "Ground item names", fonts, 0, 0xFF9933, false, true);
    addToggleButton(12506, "/options/SPRITE", 30, 31, 193, 150, 20, "Hide other pets (non-wild)");
    addText(12507, "Hide other pets (non-wild)", fonts, 0, 0xFF9933, false, true);
    addToggleButton(12508, "/options/SPRITE", 30, 31, 194, 150, 20, "Toggle item rarity");
    addText(12509, "Show item rarity color", fonts, 0, 0xFF9933, false, true);

    Widget.interfaceCache[12475].transparent = true;
    addText(12476, "Lite", fonts, 2, 0xFF9933, true, true);

    // Volume
    addConfigButton(33000, 904, 10, 14, "/options/SPRITE", 32, 16, "Muted", 1, 5, 167);
    // Together with 33000, these volume buttons follow the brightness pattern: same sprite pairs
    // and values 1 to 4, with 167 as the shared final number.
    addConfigButton(33001, 904, 11, 15, "/options/SPRITE", 32, 16, "Low", 2, 5, 167);
    addConfigButton(33002, 904, 12, 16, "/options/SPRITE", 32, 16, "Medium", 3, 5, 167);
    addConfigButton(33003, 904, 13, 17, "/options/SPRITE", 32, 16, "High", 4, 5, 167);

    // Widget 913 is placed twice in the scroll list, at (131, 152) and (19, 206).
    addSimpleConfigButton(913, 37, 38, "/options2/SPRITE", "Coming soon", 0, 4, 168);

    // Both containers take 26 children, matching indices 0 to 25 placed below.
    interfaceCache.setChildCount(26);
    musicTabCache.setChildCount(26);

    // @formatter:off
	musicTabCache.setChild(0, 12494, 20, 5);
	// Rows are 20 pixels apart, with buttons at x 20 and labels at x 40, 3 pixels lower than their
	// button.
	musicTabCache.setChild(1, 12495, 40, 8);
	musicTabCache.setChild(2, 12470, 20, 25);
	musicTabCache.setChild(3, 12471, 40, 28);
    musicTabCache.setChild(4, 913, 131, 152);
    musicTabCache.setChild(5, 913, 19, 206);
    musicTabCache.setChild(6, 12480, 20, 45);
    musicTabCache.setChild(7, 12481, 40, 48);
    musicTabCache.setChild(8, 12482, 20, 65);
    musicTabCache.setChild(9, 12483, 40, 68);
    musicTabCache.setChild(10, 12484, 20, 85);
    musicTabCache.setChild(11, 12485, 40, 88);
    musicTabCache.setChild(12, 12486, 20, 105);
    musicTabCache.setChild(13, 12487, 40, 108);
    musicTabCache.setChild(14, 12488, 20, 125);
    musicTabCache.setChild(15, 12489, 40, 128);
    musicTabCache.setChild(16, 12496, 20, 145);
    musicTabCache.setChild(17, 12497, 40, 148);
    musicTabCache.setChild(18, 12498, 20, 165);
    musicTabCache.setChild(19, 12499, 40, 168);
    musicTabCache.setChild(20, 12500, 20, 185);
    musicTabCache.setChild(21, 12501, 40, 188);
    musicTabCache.setChild(22, 12506, 20, 205);
    musicTabCache.setChild(23, 12507, 40, 208);
    musicTabCache.setChild(24, 12508, 20, 225);
    musicTabCache.setChild(25, 12509, 40, 228);

	interfaceCache.setChild(0, 39978, 0, 42);
	interfaceCache.setChild(1, 905, 10, 3);
	interfaceCache.setChild(2, 906, 34, 4);// lighting mode
	interfaceCache.setChild(3, 908, 66, 4);
	interfaceCache.setChild(4, 910, 98, 4);
	interfaceCache.setChild(5, 912, 130, 4);
	// The scroll list sits at x -11, y 48, just below sprite 39978 at y 42.
	interfaceCache.setChild(6, 39979, -11, 48);
    interfaceCache.setChild(7, 12472, 15 + 1, 214);// resizable
    interfaceCache.setChild(8, 12473, 14 + 1, 214);
    interfaceCache.setChild(9, 12474, 101 + 1, 214);// lite
    interfaceCache.setChild(10, 12475, 98 + 1, 214);
	interfaceCache.setChild(11, 152, 5 + 1, 166);// run
	interfaceCache.setChild(12, 947, 17 + 1, 169);
	interfaceCache.setChild(13, 149, 11 + 1, 188);
	interfaceCache.setChild(14, 957, 52 + 1, 166);// chat
	interfaceCache.setChild(15, 951, 57 + 1, 173);
	interfaceCache.setChild(16, 39977, 99 + 1, 166); // house options
	interfaceCache.setChild(17, 39976, 103 + 1, 171);
	interfaceCache.setChild(18, 39001, 146 + 1, 166); // binds
	interfaceCache.setChild(19, 39000, 150 + 1, 171);
    interfaceCache.setChild(20, 12476, 158 + 1, 226);// lite text
    interfaceCache.setChild(21, 907, 9 + 1, 21);
    interfaceCache.setChild(22, 33000, 33 + 1, 23);// volume
    interfaceCache.setChild(23, 33001, 65 + 1, 23);// volume
    interfaceCache.setChild(24, 33002, 97 + 1, 23);// volume
    interfaceCache.setChild(25, 33003, 129 + 1, 23);// volume
	// @formatter:on

    for (int i = 1; i <= 5; i++) {
    	// Children 1 to 5, the brightness icon and its four buttons, move 9 pixels right, so 906
    	// ends at 43 instead of 34. This runs after setChild, so it adds to the positions set
    	// there.
    	interfaceCache.childX[i] = interfaceCache.childX[i]+9;
    }
    for (int i = 21; i <= 25; i++) {
    	// Children 21 to 25, the volume icon 907 and its four buttons, get the same 9-pixel shift,
    	// so 33000 moves from 34 to 43.
    	interfaceCache.childX[i] = interfaceCache.childX[i]+9;
    }

  }
}
