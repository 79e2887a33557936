/*
 * Sets up an option menu by reusing cached widget 6960 instead of creating a new root. It adds two
 * option hover texts and a close text, fills a 3 by 6 item grid, and then replaces the menu's
 * child lists.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class OptionMenuInterface extends BaseInterface {

	public OptionMenuInterface(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
		Widget menu = Widget.interfaceCache[6960];
		addHoverText(30583, "", "Select option", fonts, 1, 12171349, false, true, 200);
		addHoverText(30584, "", "Select option", fonts, 1, 12171349, false, true, 200);
		Widget.interfaceCache[30583].interactive = true;
		Widget.interfaceCache[30584].interactive = true;
		addHoverText(6961, "Close Window", "Close", fonts, 1, 12171349, false, true, 200);
		// A width of 3 and a height of 6 give 3 × 6 = 18 cells, which matches the array length, so
		// each cell has a slot.
		Widget.interfaceCache[6963].inventoryItemIds = new int[18];
		Widget.interfaceCache[6963].inventoryAmounts = new int[18];
		Widget.interfaceCache[6963].width = 3;
		Widget.interfaceCache[6963].height = 6;
		Widget.interfaceCache[6963].itemPaddingX = 15;
		Widget.interfaceCache[6963].itemPaddingY = 15;
		// Every slot gets the same item id and amount, so the grid starts full.
		for (int slot = 0; slot < Widget.interfaceCache[6963].inventoryItemIds.length; slot++) {
			Widget.interfaceCache[6963].inventoryItemIds[slot] = 996;
			Widget.interfaceCache[6963].inventoryAmounts[slot] = 10000;
		}
		// These three arrays are parallel by index, so child 30584 is drawn at (142, 262).
		menu.children = new int[] { 6961, 6962, 6963, 6964, 30583, 30584 };
		menu.childX = new int[] { 430, 232, 239, 174, 142, 142 };
		menu.childY = new int[] { 8, 158, 69, 212, 245, 262};
	}

}
