/*
 * Builds the pet accessory window 19994, with a note, four 36x36 slot sprites, two item grids and
 * confirm/cancel buttons. PetManagementPanel also lists the slot sprites 39987, 39988, 42120 and
 * 42121 and the grids 39989 and 42135 as children. That panel does not create them, so it relies
 * on this build() having put them in interfaceCache.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class PetAccessoryPanel extends BaseInterface {

	public PetAccessoryPanel(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
		Widget root = addInterface(19994);

		addText(39986, "@yel@NOTE:@or1@ Stacking accessories\\n@or1@results in a 15% effect reduction!", fonts, 0, 0xff9b00, true, true);
		addSprite(39987, 3, "pets/sprite");
		addSprite(39988, 3, "pets/sprite");
		// The sprite is forced to 36 by 36 so it matches the slot size used in both panels.
		Widget.interfaceCache[39987].width = 36;
		Widget.interfaceCache[39987].height = 36;
		Widget.interfaceCache[39988].width = 36;
		Widget.interfaceCache[39988].height = 36;

		// ** Main inventory
		Boolean p = true;
		// A grid of 3 columns by 2 rows, so the item and amount arrays are sized 6, with 26 and 23
		// pixels of padding between slots. Of the five menu options only "Select" is set. Only
		// slot 1 starts filled, with item 20660 at amount 1.
		addItemContainer(39989, p);
		Widget.interfaceCache[39989].inventoryItemIds = new int[6];
		Widget.interfaceCache[39989].inventoryAmounts = new int[6];
		Widget.interfaceCache[39989].width = 3;
		Widget.interfaceCache[39989].height = 2;
		Widget.interfaceCache[39989].itemPaddingX = 26;
		Widget.interfaceCache[39989].itemPaddingY = 23;
		Widget.interfaceCache[39989].actions = new String[] { "Select", null, null, null, null };
		Widget.interfaceCache[39989].inventoryItemIds[1] = 20660;
		Widget.interfaceCache[39989].inventoryAmounts[1] = 1;

		Boolean pp = true;
		// The same setup at 4 by 2, which gives 8 slots with 6 pixels of horizontal padding. Slots
		// 0–3, the whole first row, start with item 20660.
		addItemContainer(42135, pp);
		Widget.interfaceCache[42135].inventoryItemIds = new int[8];
		Widget.interfaceCache[42135].inventoryAmounts = new int[8];
		Widget.interfaceCache[42135].width = 4;
		Widget.interfaceCache[42135].height = 2;
		Widget.interfaceCache[42135].itemPaddingX = 6;
		Widget.interfaceCache[42135].itemPaddingY = 23;
		Widget.interfaceCache[42135].actions = new String[] { "Select", null, null, null, null };
		Widget.interfaceCache[42135].inventoryItemIds[0] = 20660; Widget.interfaceCache[42135].inventoryAmounts[0] = 1;
		Widget.interfaceCache[42135].inventoryItemIds[1] = 20660; Widget.interfaceCache[42135].inventoryAmounts[1] = 1;
		Widget.interfaceCache[42135].inventoryItemIds[2] = 20660; Widget.interfaceCache[42135].inventoryAmounts[2] = 1;
		Widget.interfaceCache[42135].inventoryItemIds[3] = 20660; Widget.interfaceCache[42135].inventoryAmounts[3] = 1;

		// ** Menu
		addSprite(39990, 0, "pets/sprite");
		addText(39991, "Pet Accessories", fonts, 1, 0xff9b00, true, true);
		addHoverButton(39992, "pets/sprite", 1, 100, 32, "Confirm", -1, 39993, 1);
		addHoveredButton(39993, "pets/sprite", 2, 100, 32, 39994);
		addText(39995, "Apply", fonts, 0, 0xff9b00, true, true);
		addHoverButton(39996, "pets/sprite", 1, 100, 32, "Cancel", -1, 39997, 1);
		addHoveredButton(39997, "pets/sprite", 2, 100, 32, 39998);
		addText(39999, "Cancel", fonts, 0, 0xff9b00, true, true);
		addSprite(42120, 3, "pets/sprite");
		addSprite(42121, 3, "pets/sprite");
		// Resized like 39987 and 39988. These two sit at x 307, one at y 181 beside the others and
		// one above at y 127.
		Widget.interfaceCache[42120].width = 36;
		Widget.interfaceCache[42120].height = 36;
		Widget.interfaceCache[42121].width = 36;
		Widget.interfaceCache[42121].height = 36;


		// 11 children. 65418 and 65419 share the spot (335, 95), and the two grids are stacked at
		// y 129 and y 184.
		root.setChildCount(11);
		root.setChild(0, 39990, 175, 85); // BG
		root.setChild(1, 65418, 335, 95);
		root.setChild(2, 65419, 335, 95);
		root.setChild(3, 39991, 267, 96); // Title
		root.setChild(4, 39989, 194, 129); // Inventory
		root.setChild(5, 39987, 230, 181);
		root.setChild(6, 39988, 269, 181);
		root.setChild(7, 39986, 267, 223); // Note
		root.setChild(8, 42120, 307, 181);
		root.setChild(9, 42121, 307, 127);
		root.setChild(10, 42135, 194, 184); // Inventory
	}
}
