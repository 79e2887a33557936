/*
 * Builds the mode-selection window 42200 with three image buttons, each with a hovered state, a
 * caption, a close text and a prompt line.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class NightmareModeInterface extends BaseInterface {
	public NightmareModeInterface(Archive[] archive) {
		super(archive);
	}

	@Override
	public void build() {
		Widget tab = getWidget(42200);
		addHoverButton(42201, "teleport/nm", 1, 167, 215, "Global Nightmare", -1, 42202,1);
		// Each hovered button uses sprite 3 and is placed at the same coordinates as its normal
		// button, so it overlays it on hover.
		addHoveredButton(42202, "teleport/nm", 3, 167, 215, 42203);
		addHoverButton(42204, "teleport/nm", 2, 167, 215, "Private Nightmare", -1, 42205,1);
		addHoveredButton(42205, "teleport/nm", 3, 167, 215, 42206);
		addHoverButton(42207, "teleport/nm", 0, 167, 215, "Night Terror", -1, 42208,1);
		addHoveredButton(42208, "teleport/nm", 3, 167, 215, 42209);
		addText(42210, "The Nightmare @cya@(Global)", fonts, 2, 0xFF981F, true, true);
		addText(42211, "The Nightmare @gre@(Party)", fonts, 2, 0xFF981F, true, true);
		addText(42212, "Night Terror <col=FF311E>(Hardcore)", fonts, 2, 0xFF981F, true, true);
		addHoverText(42213, "<img=78> Close window", "Cancel", fonts, 2, 0xFF981F, false, true, 500);
		addText(42214, "@yel@Select the mode you'd like to participate in for The Nightmare", fonts, 0, 0xFF981F, true, true);


		// The count must equal the eleven child indices 0..10. The columns sit at x 2, 172 and
		// 342, 170 apart, and each caption is centred 82 pixels to the right at y 235.
		tab.setChildCount(11);
		tab.setChild(0, 42201, 2, 40);
		tab.setChild(1, 42202, 2, 40);
		tab.setChild(2, 42210, 84, 235);

		tab.setChild(3, 42204, 172, 40);
		tab.setChild(4, 42205, 172, 40);
		tab.setChild(5, 42211, 254, 235);

		tab.setChild(6, 42207, 342, 40);
		tab.setChild(7, 42208, 342, 40);
		tab.setChild(8, 42212, 424, 235);
		tab.setChild(9, 42213, 400, 20);
		tab.setChild(10, 42214, 255, 263);

	}
}
