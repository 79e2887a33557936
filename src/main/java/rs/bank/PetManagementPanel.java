/*
 * Builds the pet management window 42122, with a title, a background, help text and three buttons,
 * each a hover button with its hovered twin at the same spot. It reuses the slot sprites and both
 * item grids created by PetAccessoryPanel at its own coordinates. Positions are stored in each
 * parent's child arrays, so the same widget sits differently in the two windows.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class PetManagementPanel extends BaseInterface {

	public PetManagementPanel(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
		Widget m = addInterface(42122);
		// The title colour 0xff981f matches the 16750623 used for the prayer points text in
		// PrayerCursePanel.
		addText(42123, "Pet Management Panel", fonts, 2, 0xff981f, true, true);
		addSprite(42124, 4, "pets/sprite");
		addHoverButton(42125, "pets/button", 0, 37, 36, "Call pet", -1, 42126, 1);
		addHoveredButton(42126, "pets/button", 1, 37, 36, 42127);
		addHoverButton(42128, "pets/button", 2, 37, 36, "Dismiss pet", -1, 42129, 1);
		addHoveredButton(42129, "pets/button", 3, 37, 36, 42130);
		addHoverButton(42131, "pets/button", 4, 37, 36, "Add accessories", -1, 42132, 1);
		addHoveredButton(42132, "pets/button", 5, 37, 36, 42133);
		addText(42134, "Upgrade your legendary pet\\nwith different accessories!\\nYou can also call or dismiss\\nyour pet through this menu.", fonts, 1, 0xff9b00, true, true);

		m.setChildCount(15);
		m.setChild(0, 42123, 96, 16);
		m.setChild(1, 42124, 5, 0);
		m.setChild(2, 39987, 60, 96);
		m.setChild(3, 42120, 137, 96);
		m.setChild(4, 39988, 99, 96);
		m.setChild(5, 42121, 137, 42);
		m.setChild(6, 42125, 27, 145);
		m.setChild(7, 42126, 27, 145);
		m.setChild(8, 42131, 79, 145);
		m.setChild(9, 42132, 79, 145);
		m.setChild(10, 42128, 131, 145);
		m.setChild(11, 42129, 131, 145);
		m.setChild(12, 42134, 97, 193);
		m.setChild(13, 39989, 24, 44);
		m.setChild(14, 42135, 24, 99);
	}
}
