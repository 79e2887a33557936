/*
 * Builds window 48000, which has four "Make-all" buttons, one per wood type, plus a close button
 * and price labels. Each hover button is placed at the same coordinates as the hovered twin it
 * names, so the two overlap exactly.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class ConstructionPanel extends BaseInterface {

	public ConstructionPanel(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {

		Widget m = addInterface(48000);

		addSprite(48001, 4, "construction/sprite");
		addHoverButton(48002, "LOGS/ICON", 1, 16, 16, "Close Window", 0, 48003, 1);
		addHoveredButton(48003, "LOGS/ICON", 2, 16, 16, 48004);
		addHoverButton(48005, "LOGS/ICON", 5, 101, 80, "Make-all @cya@Wood", 0, 48006, 1);
		addHoveredButton(48006, "LOGS/ICON", 6, 101, 80, 48007);
		addHoverButton(48008, "LOGS/ICON", 7, 101, 80, "Make-all @cya@Oak", 0, 48009, 1);
		addHoveredButton(48009, "LOGS/ICON", 8, 101, 80, 48010);
		addHoverButton(48011, "LOGS/ICON", 9, 101, 80, "Make-all @cya@Teak", 0, 48012, 1);
		addHoveredButton(48012, "LOGS/ICON", 10, 101, 80, 48013);
		addHoverButton(48014, "LOGS/ICON", 3, 101, 80, "Make-all @cya@Mahogony", 0, 48015, 1);
		addHoveredButton(48015, "LOGS/ICON", 4, 101, 80, 48016);
		// Starts as empty text at the top of the window, at (170, 22). 16777215 is 0xFFFFFF,
		// white.
		addText(48017, "", fonts, 0, 16777215, true, true);
		// The \\n in these strings puts a backslash followed by n into the text itself; it is not
		// a Java line break.
		addText(48018, "Wood\\n500gp each", fonts, 1, 16777215, true, true);
		addText(48019, "Oak\\n1,500gp each", fonts, 1, 16777215, true, true);
		addText(48020, "Teak\\n4,000gp each", fonts, 1, 16777215, true, true);
		addText(48021, "Mahogony\\n10,000gp each", fonts, 1, 16777215, true, true);

		// 16 children: the background, the close pair, the four button pairs and the five texts,
		// in that order.
		m.setChildCount(16);
		m.setChild(0, 48001, 13, 17);
		m.setChild(1, 48002, 475, 18);
		m.setChild(2, 48003, 475, 18);
		m.setChild(3, 48005, 120, 70);
		m.setChild(4, 48006, 120, 70);
		m.setChild(5, 48008, 300, 70);
		m.setChild(6, 48009, 300, 70);
		m.setChild(7, 48011, 120, 180);
		m.setChild(8, 48012, 120, 180);
		m.setChild(9, 48014, 300, 180);
		m.setChild(10, 48015, 300, 180);
		m.setChild(11, 48017, 170, 22);
		m.setChild(12, 48018, 179, 146);
		m.setChild(13, 48019, 330, 146);
		m.setChild(14, 48020, 179, 275);
		m.setChild(15, 48021, 332, 275);

	}
}
