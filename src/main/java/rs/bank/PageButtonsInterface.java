/*
 * Appends six page controls to the existing widget 15944 while keeping its current children. It
 * first creates a next button, its hover partner and a label, then a previous button, its hover
 * partner and a label. It then saves the old child ids and positions, raises the child count by
 * six, writes the saved entries back and places the new controls after them.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class PageButtonsInterface extends BaseInterface {

	public PageButtonsInterface(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
		Widget c = Widget.interfaceCache[15944];

		addHoverButton(40606, "pos/button", 7, 16, 16, "Next page", -1, 40607, 1);
		addHoveredButton(40607, "pos/button", 8, 16, 16, 40608);
		addHoverText(40609, "Next page", "Next page", fonts, 0, 0xb478ff, false, true, 50);
		addHoverButton(40610, "pos/button", 5, 16, 16, "Previous page", -1, 40611, 1);
		addHoveredButton(40611, "pos/button", 6, 16, 16, 40612);
		addHoverText(40613, "Last page", "Last page", fonts, 0, 0xb478ff, false, true, 50);

		// Keep the existing children and append six page controls after them
		int oldCount = c.children.length;

		// The copies are taken before setChildCount so the old entries can be restored once the
		// count has changed; childX and childY are sized from children, so they must be at least
		// that long.
		int[] oldChildren = new int[oldCount];
		int[] oldChildX = new int[c.children.length];
		int[] oldChildY = new int[c.children.length];
		for (int i = 0; i < c.children.length; i++) {
			oldChildren[i] = c.children[i];
			oldChildX[i] = c.childX[i];
			oldChildY[i] = c.childY[i];
		}

		c.setChildCount(oldCount + 6);

		// offset ends equal to oldCount, so with 12 old children the new controls fill slots 12 to
		// 17.
		int offset = 0;
		for (int i = 0; i < oldCount; i++) {
			c.children[i] = oldChildren[i];
			c.childX[i] = oldChildX[i];
			c.childY[i] = oldChildY[i];
			offset++;
		}

		// Each button and its hover partner share one position, so the hovered sprite lies over
		// the plain one.
		c.setChild(offset, 40606, 434, 272);
		c.setChild(offset + 1, 40607, 434, 272);
		c.setChild(offset + 2, 40609, 377, 274);
		c.setChild(offset + 3, 40610, 60, 272);
		c.setChild(offset + 4, 40611, 60, 272);
		c.setChild(offset + 5, 40613, 80, 274);

	}
}
