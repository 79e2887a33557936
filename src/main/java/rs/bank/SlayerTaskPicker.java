/*
 * Builds the slayer task picker window with id 54100. It makes a tier selector, where each option
 * has a background sprite with a hover text 1 px left and 2 px lower. It adds a get-task button
 * pair and a scrollable container of 75 empty text rows. The root then gets 19 children with fixed
 * positions.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class SlayerTaskPicker extends BaseInterface {
	
	public SlayerTaskPicker(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
		Widget z = addInterface(54100);
		addSprite(54101, "slayer/image 7");
		addText(54102, "Slayer", fonts, 2, 16750623, true, true);
		addText(54103, "Choose a Task", fonts, 2, 16750623, true, true);
		addText(54104, "Easy task monsters", fonts, 2, 16750623, false, true);

		addSprite(54105, 1, "gambling/SPRITE");
		addSprite(54106, 1, "gambling/SPRITE");
		addSprite(54107, 1, "gambling/SPRITE");
		addSprite(54108, 1, "gambling/SPRITE");
		
		addHoverText(54109, "<tab=20>Easy @yel@(Level 3+)", "Select easy task", fonts, 0, 16750623, false, true, 150);
		addHoverText(54110, "<tab=20>Medium @yel@(Level 60+)", "Select medium task", fonts, 0, 16750623, false, true, 150);
		addHoverText(54111, "<tab=20>Hard @yel@(Level 100+)", "Select hard task", fonts, 0, 16750623, false, true, 150);
		addHoverText(54112, "<tab=20>Boss @yel@(Level 100+)", "Select boss task", fonts, 0, 16750623, false, true, 150);
		
		addHoverButton(54113, "slayer/button", 1, 120, 41, "Get a skilling task", -1, 54114, 1);
		addHoveredButton(54114, "slayer/button", 2, 120, 41, 54115);
		addText(54116, "<img=24> Get a task", fonts, 1, 16751360, true, true);
		addText(54117, "Reward: @yel@3 slayer points", fonts, 0, 16750623, true, true);
		
		// This container is 184 px tall and scrolls to 1150 px. The rows inside reach y 1115, so
		// the whole list fits within the scroll range.
		Widget rowList = addInterface(54118);
		rowList.scrollMax = 1150;
		rowList.width = 274;
		rowList.height = 184;
		rowList.contentType = 87;
		rowList.setChildCount(75);
		for(int index = 0;index < 75;index++) {
			// The row ids run from 54119 to 54193. That is why the next free id used below is
			// 54194.
			int id = 54119+index;
			addText(id, "", fonts, 0, 16750623, false, true);
			// Each row is 15 px below the last. For example, index 74 lands at y = 74 × 15 + 5 =
			// 1115.
			rowList.setChild(index, id, 5, (index*15)+5);
		}
		
		addText(54194, "Slayer level", fonts, 2, 16750623, true, true);
		
		addHoverText(54196, "<tab=20>Brimstone @yel@(Level 100+)", "Select brimstone task", fonts, 0, 16750623, false, true, 150);
		addSprite(54197, 1, "gambling/SPRITE");
		
		

		// The count matches the 19 `setChild` calls that follow: 17 in the first block and 2 for
		// the boss row.
		z.setChildCount(19);
		int index = 0;
		z.setChild(index++, 54101, 186, 42);
		z.setChild(index++, 54102, 276, 51);
		z.setChild(index++, 63740, 342, 50);
		z.setChild(index++, 63741, 342, 50);
		z.setChild(index++, 54103, 272, 82);
		z.setChild(index++, 54117, 276, 230);
		z.setChild(index++, 54105, 200, 114);
		z.setChild(index++, 54109, 199, 116);
		z.setChild(index++, 54106, 200, 134);
		z.setChild(index++, 54110, 199, 136);
		z.setChild(index++, 54107, 200, 154);
		z.setChild(index++, 54111, 199, 156);
		// The brimstone option takes the fourth row at y 174. This pushes the boss option down to
		// y 194 at the end of the list.
		z.setChild(index++, 54197, 200, 174);
		z.setChild(index++, 54196, 199, 176);
		// The button and its hovered state share a position, and the label at (272, 263) sits on
		// top of them.
		z.setChild(index++, 54113, 216, 251);
		z.setChild(index++, 54114, 216, 251);
		z.setChild(index++, 54116, 272, 263);
		
		z.setChild(index++, 54108, 200, 194);
		z.setChild(index++, 54112, 199, 196);
	}

}
