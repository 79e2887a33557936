package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class PriceGuideInterface extends BaseInterface {

	public PriceGuideInterface(Archive[] archives) {
		super(archives);
	}

	@Override
	public void initInterfaces() {
		// Price-guide window: a background, a scrolling item list, a title and search controls.
		Widget scrollContainer = addInterface(35611);
		addImage(35612, "fountain/sprite 18");
		addItemContainer(35613, Boolean.valueOf(true));

		// All four per-slot arrays have the same length, 805. A slot index past 804 has no entry.
		interfaceCache[35613].spritesX = new int[805];
		interfaceCache[35613].invStackSizes = new int[805];
		interfaceCache[35613].inv = new int[805];
		interfaceCache[35613].spritesY = new int[805];
		interfaceCache[35613].width = 7;
		interfaceCache[35613].height = 115;
		// Padding is the spacing between item sprites in the grid.
		interfaceCache[35613].invSpritePadX = 32;
		interfaceCache[35613].invSpritePadY = 16;

		Widget itemList = addInterface(35614);
		itemList.children = new int[1];
		itemList.childX = new int[1];
		itemList.childY = new int[1];
		// scrollMax 6000 is the scrollable content height, while 244 is the visible height.
		itemList.scrollMax = 6000;
		itemList.width = 445;
		itemList.height = 244;
		itemList.contentType = 87;

		// Sizes the child arrays for one entry, replacing the arrays created just above.
		itemList.totalChildren(1);
		itemList.child(0, 35613, 5, 10);
		
		addText(35615, "Rune Coin Exchange Price Guide", archives, 2, 0xff981f, true, true);
		
		addHoverButton(35616, "wiki/button", 1, 185, 32, "Search by item", -1, 35617, 1);
		addHoveredButton(35617, "wiki/button", 2, 185, 25, 35618);
		addText(35619, "<img=49> Search for an item", archives, 0, 0xff9b00, true, true);
		addText(35620, "<img=49> Search an item to get its value in @cya@<img=36> Rune coins!", archives, 0, 0xff9b00, false, true);
		
		scrollContainer.totalChildren(9);
		scrollContainer.child(0, 35612, 13, 13);
		scrollContainer.child(1, 35614, 31, 38);
		// 65418 and 65419 share one position so one can overlay the other.
		scrollContainer.child(2, 65418, 476, 17);
		scrollContainer.child(3, 65419, 476, 17);
		scrollContainer.child(4, 35615, 260, 18);
		scrollContainer.child(5, 35616, 21, 281);
		scrollContainer.child(6, 35617, 21, 281);
		scrollContainer.child(7, 35619, 110, 292);
		scrollContainer.child(8, 35620, 215, 293);
		
	}
}
