/*
 * Builds the slayer management window with id 41000. The static `buildInterface` holds all the
 * construction, and `build` delegates to it, so the layout can also be made without an instance.
 * It sets up the header buttons, the point and streak labels and the task actions. It also creates
 * two four-row columns, blocked and preferred, where each text row has a delete sprite on the same
 * line.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class SlayerInterface extends BaseInterface {

	public SlayerInterface(Archive[] fonts) {
		super(fonts);
	}

	public static void buildInterface(Archive[] fonts) {
		// This is a static call on the inherited method, so it needs no instance and no fonts from
		// `this`, only the argument passed in.
		Widget z = SlayerInterface.addInterface(41000);
		addSprite(41001, 8, "slayer/IMAGE");
		// The final ids make 41003 the hovered partner, and the `addHoveredButton` call on the
		// next line is built with that id.
		addHoverButton(41002, "slayer/IMAGE", 4, 16, 16, "Close window", 0, 41003, 1);
		addHoveredButton(41003, "slayer/IMAGE", 5, 16, 16, 41004);
		addClickableSprite(41005, 9, "slayer/image", "Perks and unlocks");
		addClickableSprite(41006, 9, "slayer/image", "Point shop");
		addText(41007, "View Perks", fonts, 0, 16750623, true);
		addText(41008, "View Shop", fonts, 0, 16750623, true);
		addText(41012, "Current assignment:", fonts, 2, 16750623);
		addText(41013, "No slayer task!", fonts, 1, 16777215, true, true);
		addText(41014, "Slayer points: 0", fonts, 0, 16750623, true);
		addText(41015, "Streak: 0", fonts, 0, 16750623, true, true);
		addHoverText(41016, "<img=25> Cancel task @yel@(5 SP or 300 RP)", "Temporarily cancel your current slayer task", fonts, 1,
				16751360, false, true, 225);
		addHoverText(41017, "<img=25> Permanently cancel @yel@(30 SP or 1,000 RP)", "Permanently remove this monster as a task",
				fonts, 1, 16751360, false, true, 225);
		addHoverText(41018, "Extend task @yel@(Free)", "Temporarily extend your current slayer task", fonts, 1, 16751360, false, true,
				225);
		addHoverText(41019, "Prefer task @yel@(30 SP or 500 RP)", "Prefer your current slayer task", fonts, 1, 16751360, false, true,
				225);
		addText(41020, "Blocked tasks:", fonts, 2, 16750623);
		addText(41021, "Preferred tasks:", fonts, 2, 16750623);
		addText(41022, "Empty", fonts, 1, 16750623);
		addText(41023, "Empty", fonts, 1, 16750623);
		addText(41024, "Empty", fonts, 1, 16750623);
		addText(41025, "Empty", fonts, 1, 16750623);
		addClickableSprite(41026, 6, "slayer/IMAGE", "Delete removed slayer task");
		addClickableSprite(41027, 6, "slayer/IMAGE", "Delete removed slayer task");
		addClickableSprite(41028, 6, "slayer/IMAGE", "Delete removed slayer task");
		addClickableSprite(41029, 6, "slayer/IMAGE", "Delete removed slayer task");
		addText(41030, "Empty", fonts, 1, 16750623);
		addText(41031, "Empty", fonts, 1, 16750623);
		addText(41032, "Empty", fonts, 1, 16750623);
		addText(41033, "Empty", fonts, 1, 16750623);
		addClickableSprite(41034, 6, "slayer/IMAGE", "Delete preferred slayer task");
		addClickableSprite(41035, 6, "slayer/IMAGE", "Delete preferred slayer task");
		addClickableSprite(41036, 6, "slayer/IMAGE", "Delete preferred slayer task");
		addClickableSprite(41037, 6, "slayer/IMAGE", "Delete preferred slayer task");
		addText(41038, "<img=234> Slayer Task Management and Rewards <img=234>", fonts, 2, 16750623, true);
		// 34 must equal the number of `setChild` calls below. There are 17 before the blocked rows
		// and 17 from there on, filling slots 0 to 33.
		setChildren(34, z);
		int index = 0;
		z.setChild(index++, 41001, 12, 10);
		// The close button and its hovered state are stacked at the same point (476, 18).
		z.setChild(index++, 41002, 476, 18);
		z.setChild(index++, 41003, 476, 18);
		z.setChild(index++, 41005, 25, 50);
		z.setChild(index++, 41007, 67, 54);
		z.setChild(index++, 41006, 116, 50);
		z.setChild(index++, 41008, 158, 54);
		z.setChild(index++, 41012, 202, 83);
		z.setChild(index++, 41013, 267, 98);
		z.setChild(index++, 41014, 391, 54);
		z.setChild(index++, 41015, 444, 54);
		z.setChild(index++, 41016, 28, 131);
		z.setChild(index++, 41017, 28, 150);
		z.setChild(index++, 41018, 375, 131);
		z.setChild(index++, 41019, 312, 150);
		z.setChild(index++, 41020, 27, 180);
		z.setChild(index++, 41021, 263, 180);
		// Blocked slayer tasks
		z.setChild(index++, 41022, 27, 207);
		// Rows are 25 px apart (207, 232, 257, 282). The text in row n lines up with delete sprite
		// n at x 232 on the same y.
		z.setChild(index++, 41023, 27, 232);
		z.setChild(index++, 41024, 27, 257);
		z.setChild(index++, 41025, 27, 282);
		z.setChild(index++, 41026, 232, 207);
		z.setChild(index++, 41027, 232, 232);
		z.setChild(index++, 41028, 232, 257);
		z.setChild(index++, 41029, 232, 282);
		// The preferred column repeats the blocked layout 236 px to the right. Its text is at x
		// 263 and its delete sprites are at x 468.
		z.setChild(index++, 41030, 263, 207);
		z.setChild(index++, 41031, 263, 232);
		z.setChild(index++, 41032, 263, 257);
		z.setChild(index++, 41033, 263, 282);
		z.setChild(index++, 41034, 468, 207);
		z.setChild(index++, 41035, 468, 232);
		z.setChild(index++, 41036, 468, 257);
		z.setChild(index++, 41037, 468, 282);
		// The title is attached last, in slot 33.
		z.setChild(index++, 41038, 262, 19);
	}

	@Override
	public void build() {
		buildInterface(fonts);
	}

}
