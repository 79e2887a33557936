/*
 * Builds two quick-selection tabs, 20000 for prayers and 22000 for curses, from shared parts: the
 * sprite 17201, the transparent overlay 17249, a run of config buttons starting at 17202, and the
 * confirm button 17241 with its hover partner 17242. Each builder creates its components, sets the
 * tab's child count and then fills every slot by index. Icons come first, then the overlay, the
 * two 17201 copies, the select buttons, the title and the confirm pair. build runs the curse
 * builder and then the prayer builder, so the shared ids are created a second time by the prayer
 * call.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class QuickPrayerInterface extends BaseInterface {

	public QuickPrayerInterface(Archive[] fonts) {
		super(fonts);
	}

	/**
	 * Fills 62 slots: 28 prayer icons placed by id, the overlay, two copies of 17201, select
	 * buttons 17202 to 17229, the title 17240, and the confirm pair.
	 */
	public static void buildQuickPrayerMenu(Archive[] fonts) {
		Widget widget = addTabInterface(20000);
		addSprite(17201, 3, "/prayer/quick/SPRITE");
		addText(17240, "Select your quick prayers:", fonts, 0, 0xff981f, false, true);
		addTransparentSprite(17249, 0, "/prayer/quick/SPRITE", 50);

		int sprite = 630;
		// Both bounds advance together, so ids 17202 to 17231 pair with sprites 630 to 659, which
		// makes thirty buttons.
		for (int buttonId = 17202; buttonId <= 17231 || sprite <= 659; buttonId++, sprite++) {
			addConfigButton(buttonId, 17200, 2, 1, "/prayer/quick/SPRITE", 14, 15, "Select", 0, 1, sprite);
		}

		addHoverButton(17241, "/prayer/quick/SPRITE", 4, 190, 24, "Confirm Selection", -1, 17242, 1);
		addHoveredButton(17242, "/prayer/quick/SPRITE", 5, 190, 24, 17243);

		// The count must be the highest slot index plus one, and the slots here run from 0 to 61.
		setChildren(62, widget);
		placeChild(5632, 5, 28, 0, widget);
		placeChild(5633, 44, 28, 1, widget);
		placeChild(5634, 79, 31, 2, widget);
		placeChild(18001, 116, 30, 3, widget);
		placeChild(18003, 153, 29, 4, widget);

		placeChild(5635, 5, 68, 5, widget);
		placeChild(5636, 44, 67, 6, widget);
		placeChild(5637, 79, 69, 7, widget);
		placeChild(5638, 116, 70, 8, widget);
		placeChild(5639, 154, 70, 9, widget);

		placeChild(5640, 4, 104, 10, widget);
		placeChild(18005, 44, 107, 11, widget);
		placeChild(18007, 81, 105, 12, widget);
		placeChild(5641, 117, 105, 13, widget);
		placeChild(5642, 156, 107, 14, widget);

		placeChild(5643, 5, 145, 15, widget);
		placeChild(5644, 43, 144, 16, widget);
		placeChild(686, 80, 144, 17, widget);
		placeChild(5645, 115, 141, 18, widget);
		placeChild(18009, 154, 144, 19, widget);

		placeChild(18011, 5, 180, 20, widget);
		placeChild(5649, 41, 178, 21, widget);
		placeChild(5647, 79, 183, 22, widget);
		placeChild(5648, 116, 178, 23, widget);
		placeChild(18013, 161, 180, 24, widget);

		placeChild(18015, 5, 219, 25, widget);
		placeChild(18046, 43, 212, 26, widget);
		placeChild(18048, 80, 213, 27, widget);
		placeChild(17249, 0, 25, 28, widget);

		placeChild(17201, 0, 22, 29, widget);
		// The same sprite widget is placed twice, at y 22 and at y 237.
		placeChild(17201, 0, 237, 30, widget);
		placeChild(17202, 2, 25, 31, widget);
		placeChild(17203, 41, 25, 32, widget);
		placeChild(17204, 76, 25, 33, widget);
		placeChild(17205, 113, 25, 34, widget);
		placeChild(17206, 150, 25, 35, widget);
		placeChild(17207, 2, 65, 36, widget);
		placeChild(17208, 41, 65, 37, widget);

		placeChild(17209, 76, 65, 38, widget);
		placeChild(17210, 113, 65, 39, widget);
		placeChild(17211, 150, 65, 40, widget);
		placeChild(17212, 2, 102, 41, widget);
		placeChild(17213, 41, 102, 42, widget);
		placeChild(17214, 76, 102, 43, widget);
		placeChild(17215, 113, 102, 44, widget);
		placeChild(17216, 150, 102, 45, widget);
		placeChild(17217, 2, 141, 46, widget);
		placeChild(17218, 41, 141, 47, widget);

		placeChild(17219, 76, 141, 48, widget);
		placeChild(17220, 113, 141, 49, widget);
		placeChild(17221, 150, 141, 50, widget);

		placeChild(17222, 2, 177, 51, widget);
		placeChild(17223, 41, 177, 52, widget);
		placeChild(17224, 76, 177, 53, widget);
		placeChild(17225, 113, 177, 54, widget);
		placeChild(17226, 150, 177, 55, widget);

		placeChild(17227, 1, 211, 56, widget);
		placeChild(17228, 41, 211, 57, widget);
		placeChild(17229, 75, 211, 58, widget);

		placeChild(17240, 5, 5, 59, widget);
		// The confirm button and its hover partner share one position, so the hover sprite covers
		// the button.
		placeChild(17241, 0, 237, 60, widget);
		placeChild(17242, 0, 237, 61, widget);
	}

	/**
	 * Fills 50 slots: 22 curse icons, the overlay, two copies of 17201, select buttons 17202 to
	 * 17221 plus 22630 and 22631, the title 17235, and the confirm pair.
	 */
	public static void buildQuickCurseMenu(Archive[] fonts) {
		Widget widget = addTabInterface(22000);
		addSprite(17201, 3, "/prayer/quick/SPRITE");
		addText(17235, "Select your quick curses:", fonts, 0, 0xff981f, false, true);
		addTransparentSprite(17249, 0, "/prayer/quick/SPRITE", 50);

		int sprite = 630;
		// The loop keeps going while either bound holds, so here the sprite bound decides: 27
		// passes make ids 17202 to 17228 with sprites 630 to 656, and sprite is left at 657.
		for (int dragLongPrayerId = 17202; dragLongPrayerId <= 17222 || sprite <= 656; dragLongPrayerId++, sprite++) {
			addConfigButton(dragLongPrayerId, 17200, 2, 1, "/prayer/quick/SPRITE", 14, 15, "Select", 0, 1, sprite);
		}

		// With sprite at 657, desSprite becomes 658 and sprite becomes 659, so 22630 uses sprite
		// 658 and 22631 uses sprite 659.
		int desSprite = sprite + 1;
		System.out.println(desSprite);
		sprite += 2;
		addConfigButton(22630, 17200, 2, 1, "/prayer/quick/SPRITE", 14, 15, "Select", 0, 1, desSprite);
		addConfigButton(22631, 17200, 2, 1, "/prayer/quick/SPRITE", 14, 15, "Select", 0, 1, sprite);

		// Slots 0 to 49 are filled below, so the count is 50.
		setChildren(50, widget);
		placeChild(22504, 5, 25, 0, widget);
		placeChild(22506, 44, 28, 1, widget);
		placeChild(22508, 79, 30, 2, widget);
		placeChild(22510, 116, 28, 3, widget);
		placeChild(22512, 153, 29, 4, widget);

		placeChild(22514, 5, 66, 5, widget);
		placeChild(22516, 44, 68, 6, widget);
		placeChild(22518, 79, 69, 7, widget);
		placeChild(22520, 116, 69, 8, widget);
		placeChild(22522, 154, 70, 9, widget);

		placeChild(22524, 4, 105, 10, widget);
		placeChild(22526, 44, 106, 11, widget);
		placeChild(22528, 81, 105, 12, widget);
		placeChild(22530, 117, 105, 13, widget);
		placeChild(22532, 156, 105, 14, widget);

		placeChild(22534, 5, 144, 15, widget);
		placeChild(22536, 43, 143, 16, widget);
		placeChild(22538, 83, 144, 17, widget);
		placeChild(22540, 115, 146, 18, widget);
		placeChild(22542, 154, 148, 19, widget);

		placeChild(22584, 6, 184, 20, widget);
		placeChild(22586, 46, 184, 21, widget);
		placeChild(17249, 0, 25, 22, widget);

		placeChild(17201, 0, 22, 23, widget);
		placeChild(17201, 0, 237, 24, widget);
		placeChild(17202, 2, 25, 25, widget);
		placeChild(17203, 41, 25, 26, widget);
		placeChild(17204, 76, 25, 27, widget);
		placeChild(17205, 113, 25, 28, widget);
		placeChild(17206, 150, 25, 29, widget);
		placeChild(17207, 2, 65, 30, widget);
		placeChild(17208, 41, 65, 31, widget);

		placeChild(17209, 76, 65, 32, widget);
		placeChild(17210, 113, 65, 33, widget);
		placeChild(17211, 150, 65, 34, widget);
		placeChild(17212, 2, 102, 35, widget);
		placeChild(17213, 41, 102, 36, widget);
		placeChild(17214, 76, 102, 37, widget);
		placeChild(17215, 113, 102, 38, widget);
		placeChild(17216, 150, 102, 39, widget);
		placeChild(17217, 2, 141, 40, widget);
		placeChild(17218, 41, 141, 41, widget);

		placeChild(17219, 76, 141, 42, widget);
		placeChild(17220, 113, 141, 43, widget);
		placeChild(17221, 150, 141, 44, widget);

		placeChild(22630, 2, 180, 45, widget);
		placeChild(22631, 41, 180, 46, widget);
		placeChild(17235, 5, 5, 47, widget);
		// 17241 and 17242 are created only in buildQuickPrayerMenu, which build calls after this
		// method.
		placeChild(17241, 0, 237, 48, widget);
		placeChild(17242, 0, 237, 49, widget);
	}

	@Override
	public void build() {
		// Curses are built first, so the prayer call's definitions of the shared ids 17201, 17249
		// and 17202 onward are the last ones written.
		buildQuickCurseMenu(fonts);
		buildQuickPrayerMenu(fonts);

	}
}
