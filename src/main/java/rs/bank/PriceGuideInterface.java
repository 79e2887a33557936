/*
 * Builds the price guide window 35611 from a background sprite, a scrollable list 35614 that wraps
 * the item grid 35613, a title, and a search button with its hover partner and two captions. All
 * components are created first and then placed as the nine children of the root. The components
 * 65418 and 65419 are placed by id only.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class PriceGuideInterface extends BaseInterface {

	public PriceGuideInterface(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
		Widget scrollContainer = addInterface(35611);
		addSprite(35612, "fountain/sprite 18");
		addItemContainer(35613, Boolean.valueOf(true));

		// The four slot arrays hold 805 entries, which matches width 7 times height 115, so every
		// cell of the grid has a slot.
		interfaceCache[35613].spritesX = new int[805];
		interfaceCache[35613].inventoryAmounts = new int[805];
		interfaceCache[35613].inventoryItemIds = new int[805];
		interfaceCache[35613].spritesY = new int[805];
		interfaceCache[35613].width = 7;
		interfaceCache[35613].height = 115;
		interfaceCache[35613].itemPaddingX = 32;
		interfaceCache[35613].itemPaddingY = 16;

		Widget itemList = addInterface(35614);
		itemList.children = new int[1];
		itemList.childX = new int[1];
		itemList.childY = new int[1];
		// A scrollMax of 6000 against a visible height of 244 lets the grid scroll far past the
		// window.
		itemList.scrollMax = 6000;
		itemList.width = 445;
		itemList.height = 244;
		itemList.contentType = 87;

		itemList.setChildCount(1);
		itemList.setChild(0, 35613, 5, 10);
		
		addText(35615, "Rune Coin Exchange Price Guide", fonts, 2, 0xff981f, true, true);
		
		addHoverButton(35616, "wiki/button", 1, 185, 32, "Search by item", -1, 35617, 1);
		addHoveredButton(35617, "wiki/button", 2, 185, 25, 35618);
		addText(35619, "<img=49> Search for an item", fonts, 0, 0xff9b00, true, true);
		addText(35620, "<img=49> Search an item to get its value in @cya@<img=36> Rune coins!", fonts, 0, 0xff9b00, false, true);
		
		scrollContainer.setChildCount(9);
		scrollContainer.setChild(0, 35612, 13, 13);
		scrollContainer.setChild(1, 35614, 31, 38);
		scrollContainer.setChild(2, 65418, 476, 17);
		scrollContainer.setChild(3, 65419, 476, 17);
		scrollContainer.setChild(4, 35615, 260, 18);
		// Button 35616 and its hover partner 35617 share one spot, and the caption 35619 is drawn
		// over them.
		scrollContainer.setChild(5, 35616, 21, 281);
		scrollContainer.setChild(6, 35617, 21, 281);
		scrollContainer.setChild(7, 35619, 110, 292);
		scrollContainer.setChild(8, 35620, 215, 293);
		
	}
}
