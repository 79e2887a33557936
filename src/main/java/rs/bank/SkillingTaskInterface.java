/*
 * Builds the skilling task window with id 54000. It first registers every text, sprite and button
 * widget, then attaches 14 of them to the root with fixed offsets. Finally it shifts every placed
 * child by the same amount.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class SkillingTaskInterface extends BaseInterface {

	public SkillingTaskInterface(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
		// Each later `add` call registers its widget by id. Only the ids passed to `setChild`
		// below become visible children of `z`.
		Widget z = addInterface(54000);
		addSprite(54001, "tasks/skill 1");
		addText(54002, "Skilling Task", fonts, 2, 16750623, true, true);
		addText(54003, "Choose Task Type", fonts, 1, 12171349, true, true);
		addText(54004, "Your skilling task", fonts, 2, 16750623, true, true);
		addText(54005, "", fonts, 1, 16750623, true, true);
		addText(54006, "@yel@Mine 324 coal", fonts, 1, 16750623, true, true);
		addText(54007, "Bring back @yel@324x Coal", fonts, 1, 16750623, true, true);
		addText(54008, "@yel@(You'll receive 3 skilling points from this task)", fonts, 0, 16750623, true, true);
		addSprite(54009, 1, "gambling/SPRITE");
		addSprite(54010, 1, "gambling/SPRITE");
		addSprite(54011, 1, "gambling/SPRITE");
		addSprite(54012, 1, "gambling/SPRITE");
		addHoverText(54013, "<tab=20>Any level", "Any skill level", fonts, 0, 16750623, false, true, 150);
		addHoverText(54014, "<tab=20>Standard", "Close to my skill levels", fonts, 0, 16750623, false, true, 150);
		addHoverText(54015, "<tab=20>Any skill", "Any skill type", fonts, 0, 16750623, false, true, 150);
		addHoverText(54016, "<tab=20>Choose skill @yel@(token cost)", "Choose a skill", fonts, 0, 16750623, false, true, 150);
		// The last ids in this call name 54018 as the hovered state, and the `addHoveredButton`
		// call on the next line is built with that id.
		addHoverButton(54017, "teleport/button", 1, 91, 41, "Get a skilling task", -1, 54018, 1);
		addHoveredButton(54018, "teleport/button", 2, 91, 41, 54019);
		addText(54020, "<img=24> Get a task", fonts, 1, 16751360, true, true);
		addText(54021, "You have: @yel@0 skilling points", fonts, 1, 16750623, false, true);
		addHoverText(54022, "<img=25> Cancel current task for @yel@3 skilling points", "Cancel task for skilling points", fonts, 0,
				16750623, false, true, 300);
		addHoverText(54023, "<img=25> Cancel current task for @yel@100 runex points", "Cancel task for runex points", fonts, 0,
				16750623, false, true, 300);
		addHoverButton(54024, "teleport/button", 1, 91, 41, "Collect skilling task reward", -1, 54025, 1);
		addHoveredButton(54025, "teleport/button", 2, 91, 41, 54026);
		addText(54027, "<img=9> Collect ", fonts, 1, 16751360, true, true);
		addHoverButton(54028, "teleport/button", 1, 91, 41, "Track skilling task progress", -1, 54029, 1);
		addHoveredButton(54029, "teleport/button", 2, 91, 41, 54030);
		addText(54031, "     Track", fonts, 1, 16751360, true, true);
		// The count must match the 14 `setChild` calls below, because `index` runs from 0 to 13
		// and each call fills one slot.
		z.setChildCount(14);
		int index = 0;
		z.setChild(index++, 54001, 16, 62);
		z.setChild(index++, 54009, 30, 130);
		z.setChild(index++, 54010, 30, 150);
		z.setChild(index++, 54011, 30, 178);
		z.setChild(index++, 54012, 30, 198);
		z.setChild(index++, 54013, 29, 132);
		z.setChild(index++, 54014, 29, 152);
		z.setChild(index++, 54015, 29, 180);
		z.setChild(index++, 54016, 29, 200);
		// Button 54017 and its hovered state 54018 share the same position, so the hovered image
		// covers the normal button.
		z.setChild(index++, 54017, 59, 243);
		z.setChild(index++, 54018, 59, 243);
		z.setChild(index++, 54020, 104, 255);
		z.setChild(index++, 54003, 105, 102);
		z.setChild(index++, 54002, 105, 71);
		// All children move 172 px right and 20 px up after layout. For example, 54001 goes from
		// (16, 62) to (188, 42).
		for (int child = 0; child < z.children.length; child++) {
			z.childX[child] = z.childX[child]+172;
		}
		for (int child = 0; child < z.children.length; child++) {
			z.childY[child] = z.childY[child]-20;
		}
	}

}
