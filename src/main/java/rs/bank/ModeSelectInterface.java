/*
 * Builds the character creation screen on root widget 45789. It holds selectable text rows for
 * experience mode and ironman mode, each row paired with a sprite at the same point, a create
 * account button, a scrolling list of 15 empty text lines for mode benefits, and an item container
 * in a scroll panel set far to the left. Every widget is created first; the 32 children of the
 * root are then assigned by fixed index at the end.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class ModeSelectInterface extends BaseInterface {
	
	public ModeSelectInterface(Archive archive[]) {
		super(archive);
	}
	
	@Override
	public void build() {
		final Widget mainWidget = getWidget(45789);
		addSprite(45790, 0, "mode/SPRITE");

		// These are the four experience mode rows; each later gets one of the sprites 45829 to
		// 45832 at its exact coordinates.
		addHoverText(45792, "<tab=20>@whi@Normal @gre@(135x EXP)", "Select mode", fonts, 1, 0xff981f, false, true, 125);
		addHoverText(45793, "<tab=20>@whi@Hard @or1@(50x EXP)", "Select mode", fonts, 1, 0xff981f, false, true, 125);
		addHoverText(45794, "<tab=20>@whi@Supreme @or2@(20x EXP)", "Select mode", fonts, 1, 0xff981f, false, true, 125);
		addHoverText(45795, "<tab=20>@whi@Prime @or3@(3x EXP)", "Select mode", fonts, 1, 0xff981f, false, true, 125);
		addText(45796, "Experience mode", fonts, 2, 0xff9b00, true, true);
		addText(45797, "@type@Character Creation Menu", fonts, 2, 0xff9b00, true, true);
		addHoverButton(45798, "mode/sprite", 8, 126, 41, "@glo@Create account", -1, 45799, 1);
		addHoveredButton(45799, "mode/sprite", 9, 126, 41, 45800);
		addText(45801, "Create", fonts, 2, 0xff9b00, true, true);
		addText(45802, "Account", fonts, 2, 0xff9b00, true, true);
		addText(45803, "@yel@Mode benefits", fonts, 2, 0xff9b00, true, true);
		
		// The first sprite in each group uses index 2 and the rest use index 1, so the first row
		// of each list is drawn differently from the others.
		addSprite(45829, 2, "gambling/SPRITE");
		addSprite(45830, 1, "gambling/SPRITE");
		addSprite(45831, 1, "gambling/SPRITE");
		addSprite(45832, 1, "gambling/SPRITE");
		addHoverText(45833, "<tab=17>@whi@<img=25> None", "Select standard mode", fonts, 1, 0xff981f, false, true, 125);
		addHoverText(45834, "<tab=20>@whi@<img=30>  Ironman", "Select ironman mode", fonts, 1, 0xff981f, false, true, 125);
		addHoverText(45835, "<tab=20>@whi@<img=35>  Hardcore", "Select hardcore ironman mode", fonts, 1, 0xff981f,
				false, true, 125);
		addHoverText(45836, "<tab=20>@whi@<img=46> Ultimate", "Select ultimate ironman mode", fonts, 1, 0xff981f,
				false, true, 125);
		addHoverText(45822, "<tab=20>@whi@<img=58>  Group", "Select group ironman mode", fonts, 1, 0xff981f, false, true, 125);
		addSprite(45837, 2, "gambling/SPRITE");
		addSprite(45838, 1, "gambling/SPRITE");
		addSprite(45839, 1, "gambling/SPRITE");
		addSprite(45840, 1, "gambling/SPRITE");
		addSprite(45821, 1, "gambling/SPRITE");
		addText(45841, "Ironman mode", fonts, 2, 0xff9b00, true, true);
		addText(45842, "@yel@Character preview", fonts, 2, 0xff9b00, true, true);
		addSprite(45843, 10, "mode/sprite");
	
		
		Widget listWidget = getWidget(45804);
		// The list scrolls because scrollMax 8 + 17 * 15 = 263 exceeds its height of 151; that is
		// the span of 15 lines spaced 17 px from y 8.
		listWidget.scrollMax = 8 + (17 * 15);
		listWidget.height = 151;
		listWidget.width = 150;
		listWidget.contentType = 87;
		
		for (int i = 0; i < 15; i++) {
			// The benefit lines use ids 45806 to 45820 and start empty. The next two ids, 45821
			// and 45822, already belong to the group ironman row, so a longer list would reuse
			// them.
			addText(45806 + i, "", fonts, 0, 0xff9b00, false, true);
		}
		listWidget.children = new int[15];
		listWidget.childX = new int[15];
		listWidget.childY = new int[15];

		for (int i = 0; i < 15; i++) {
			listWidget.setChild(i, 45806 + i, 3, 8 + (17 * i));
		}
		
		Widget offscreenContainer = getWidget(46000);
		// The panel scrolls, since scrollMax 325 is larger than its height of 265.
		offscreenContainer.scrollMax = 325;
		offscreenContainer.height = 265;
		offscreenContainer.width = 87;
		offscreenContainer.contentType = 87;
		addItemContainer(46001, false);
		Widget itemContainer = interfaceCache[46001];
		itemContainer.spritesX = new int[20];
		itemContainer.spritesY = new int[20];
		// width 6 by height 5 gives 30, the same length as the id and amount arrays.
		itemContainer.inventoryItemIds = new int[30];
		itemContainer.height = 5;
		itemContainer.width = 6;
		itemContainer.itemPaddingX = 19;
		itemContainer.itemPaddingY = 13;
		itemContainer.inventoryAmounts = new int[30];
		offscreenContainer.setChildCount(1);
		// The item container is the panel's only child, at (14, 7).
		offscreenContainer.setChild(0, 46001, 14, 7);

		// 32 slots, filled by indices 0 to 31 below.
		mainWidget.children = new int[32];
		mainWidget.childX = new int[32];
		mainWidget.childY = new int[32];

		mainWidget.setChild(0, 45790, 7, 14);// Background
		
		/* Experience modes */
		mainWidget.setChild(1, 45792, 18, 60);// Normal
		mainWidget.setChild(2, 45793, 18, 80);// Hard
		mainWidget.setChild(3, 45794, 18, 100);// Supreme
		mainWidget.setChild(4, 45795, 18, 120);// Prime
		// Each sprite is placed at the same point as the text row set just before it.
		mainWidget.setChild(5, 45829, 18, 60);
		mainWidget.setChild(6, 45830, 18, 80);
		mainWidget.setChild(7, 45831, 18, 100);
		mainWidget.setChild(8, 45832, 18, 120);
		
		/* Ironman modes */
		mainWidget.setChild(9, 45833, 18, 202);// None
		mainWidget.setChild(10, 45834, 18, 222);// Ironman
		mainWidget.setChild(11, 45835, 18, 242);// Hardcore
		// Ultimate is at y 282 and Group at y 262, so Group appears above Ultimate on screen even
		// though it has the later index. The sprites 45840 and 45821 follow the same y values.
		mainWidget.setChild(12, 45836, 18, 282);// Ultimate
		mainWidget.setChild(13, 45822, 18, 262);// Group
		mainWidget.setChild(14, 45837, 18, 202);
		mainWidget.setChild(15, 45838, 18, 222);
		mainWidget.setChild(16, 45839, 18, 242);
		mainWidget.setChild(17, 45840, 18, 282);
		mainWidget.setChild(18, 45821, 18, 262);
		
		/* The rest */
		mainWidget.setChild(19, 45841, 86, 169);// Ironman mode
		// 47705 is not created in this method.
		mainWidget.setChild(20, 47705, 371, 99);
		mainWidget.setChild(21, 45843, 168, 86);
		mainWidget.setChild(22, 45796, 85, 26);// Experience mode
		mainWidget.setChild(23, 45797, 334, 26);// Character creator
		mainWidget.setChild(24, 45798, 191, 253);// Create account button
		mainWidget.setChild(25, 45799, 191, 253);// Create account button hover
		mainWidget.setChild(26, 45801, 269, 258);// Create
		mainWidget.setChild(27, 45802, 269, 273);// Account
		mainWidget.setChild(28, 45803, 252, 62);// Mode benefits
		mainWidget.setChild(29, 45804, 172, 88);// Mode benefits list
		// x -808 puts the item panel far to the left of the root's origin.
		mainWidget.setChild(30, 46000, -808, 212);
		mainWidget.setChild(31, 45842, 419, 62);// Character preview
		
	}
}
