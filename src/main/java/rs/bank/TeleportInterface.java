/*
 * Builds the teleport window: a grid of category buttons driven by teleportData, a scrolling list
 * of 21 teleport rows, a quick-teleport section, and the root tab that positions them. The
 * category ids come from the static table, while the row ids are computed in a loop. The rows
 * start with generic name and detail texts that include each button's id.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class TeleportInterface extends BaseInterface {

	/**
	 * Id of the root widget that holds every other part of the window.
	 */
	public static final int teleportWidgetId = 18617;

	/**
	 * Each row holds a name, the category button id, the icon id, and a sprite index under
	 * "skills/"; build unboxes the Object elements with (int) casts.
	 */
	public static final Object[][] teleportData = { { "Cb. training", 60362, 60363, 1337 }, { "Slayer", 60364, 60365, 18 },

			{ "Woodcutting", 60366, 60367, 8 }, { "Fishing", 60368, 60369, 10 }, { "Crafting", 60370, 60371, 12 }, { "Mining", 60372, 60373, 14 },

			{ "Herblore", 60374, 60375, 15 }, { "Agility", 60376, 60377, 16 }, { "Thieving", 60378, 60379, 17 }, { "Farming", 60380, 60381, 19 },

			{ "Runecrafting", 60382, 60383, 20 }, { "Construction", 60384, 60385, 21 }, { "Hunter", 60386, 60387, 22 }, { "Summoning", 60388, 60389, 23 },

			{ "Other", 60391, 60392, 1338 } };

	public TeleportInterface(Archive[] media) {
		super(media);
	}

	@Override
	public void build() {
		Widget tab = Widget.addInterface(teleportWidgetId);
		addSprite(60357, 7, "teleport/SPRITE");

		addText(60358, "Training Teleportation Network", fonts, 2, 0xFF9B00, true, true);
		addText(60359, "Categories", fonts, 2, 0xFF981F, true, true);
		addText(60360, "Teleports", fonts, 2, 0xFF981F, true, true);

		addHoverButton(63740, 1, 0, 63741, 1, "teleport/SPRITE", 46, 20, "Close Window");
		addHoveredButton(63741, 2, "teleport/SPRITE", 46, 20, 63742);

		// Categories
		Widget categories = Widget.addInterface(60361);
		categories.scrollMax = 100;
		categories.width = 155;
		categories.height = 262;
		categories.contentType = 87;
		// Two children per category: the button, then its icon inset by 3 px.
		categories.setChildCount(teleportData.length * 2);

		int x = 7, y = 5;
		// j also advances inside the body, so entry i fills child slots 2i and 2i + 1.
		for (int i = 0, j = 0; i < teleportData.length; i++, j++) {
			Object[] data = teleportData[i];
			String name = (String) data[0];
			int buttonId = (int) data[1];
			int buttonId2 = (int) teleportData[i][2];
			int skill = (int) teleportData[i][3];

			// The first category uses sprite 9 and the rest use sprite 8.
			addClickableSprite(buttonId, i == 0 ? 9 : 8, "teleport/SPRITE", name + " teleports");
			categories.setChild(j++, buttonId, x, y);

			addSprite(buttonId2, skill, "skills/");
			categories.setChild(j, buttonId2, x + 3, y + 3);

			// Adjust x or y based on the column or row
			if (x >= 84) {
				x = 7; // Reset x for the first column
				y += 38; // Move to the next row
			} else {
				x += 38; // Increment x for the next column
			}
		}

		Widget teleports = Widget.addInterface(60390);
		teleports.scrollMax = 800;
		teleports.width = 273;
		teleports.height = 179;
		teleports.contentType = 87;
		teleports.setChildCount(84);

		// i runs from 0 to 100 in steps of 5, giving 21 rows of four children (84 in total). Each
		// row reserves five ids from 62000 + i: button, hover, the hover's own id, name and
		// details. The last row therefore ends at 62104, and the "Other" ids start at 62105.
		for (int i = 0, j = 0, y2 = 0; i <= 100; i += 5, y2 += 36) {
			int buttonId = 62000 + i;
			int buttonSprite = buttonId + 1;
			addHoverButton(buttonId, "teleport/hover", 2, 265, 36, "Teleport to location", -1, buttonSprite, 1);

			addHoveredButton(buttonSprite, "teleport/hover", 1, 275, 36, 62002 + i);

			int name = 62003 + i;
			addText(name, "Teleport name " + buttonId, fonts, 1, 0xFF9B00, false, true);
			int details = 62004 + i;
			addText(details, "Detail\\n" + buttonId, fonts, 0, 0xFF9B00, true, true);

			// Rows are 36 px apart, and each button and its hover share one position.
			teleports.setChild(j++, buttonId, 0, y2);
			teleports.setChild(j++, buttonSprite, 0, y2);
			teleports.setChild(j++, name, 5, y2 + 10);
			teleports.setChild(j++, details, 239, y2 + 7);

		}

		// Other
		addText(62105, "Previous locations (Quick-teleport)", fonts, 2, 0xFF981F, true, true);
		addHoverText(62106, "None", "Quick-teleport", fonts, 1, 0xFF981F, true, true, 139);
		addHoverText(62107, "None", "Quick-teleport", fonts, 1, 0xFF981F, true, true, 139);
		addHoverText(62108, "None", "Quick-teleport", fonts, 1, 0xFF981F, true, true, 139);

		addSprite(62109, "teleport/cover 1");

		// fill the tab
		tab.setChildCount(13);
		tab.setChild(0, 60357, 17, 1);
		tab.setChild(1, 60358, 268, 9);
		tab.setChild(2, 60359, 105, 40);
		tab.setChild(3, 60360, 341, 40);
		tab.setChild(4, 60361, 26, 63);
		tab.setChild(5, 60390, 200, 63);
		tab.setChild(6, 63740, 473, 9);
		tab.setChild(7, 63741, 473, 9);
		tab.setChild(8, 62109, 196, 243);
		tab.setChild(9, 62105, 340, 252);
		// The three quick-teleport entries sit 15 px apart below the cover sprite and its heading.
		tab.setChild(10, 62106, 270, 268);
		tab.setChild(11, 62107, 270, 283);
		tab.setChild(12, 62108, 270, 298);
	}
}
