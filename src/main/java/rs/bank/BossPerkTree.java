/*
 * Builds a scrollable perk-tree window and tracks which perk is selected. build() creates the
 * frame and loads the five perk sprites into static fields. It then lays out perks 45602–45624 in
 * a scroll pane and raises lastPerkId to the pane's last child. The static helpers check ids
 * against that range, so before build() runs they accept only 45602. selectPerk marks one perk
 * active in the shared Widget.interfaceCache and can queue a text command on Client.
 */
package rs.bank;

import app.loot.Client;
import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class BossPerkTree extends BaseInterface {

	public BossPerkTree(Archive[] fonts) {
		super(fonts);
	}

	public static int rootInterfaceId = 317;
	/**
	 * Inclusive range of perk widget ids. lastPerkId starts equal to firstPerkId and is raised
	 * only by build(), to 45624, which gives 23 perks with offsets 0–22.
	 */
	public static int firstPerkId = 45602;
	public static int lastPerkId = 45602;

	/**
	 * Gives the disabled and enabled states the same image, so the perk looks the same in either
	 * state. Ids outside the range are ignored. The sprite fields are assigned only in build(), so
	 * calling this earlier stores null.
	 */
	static public void setPerkSprite(int perkId, boolean on) {
		if (perkId < firstPerkId || perkId > lastPerkId)
			return;

		Widget.interfaceCache[perkId].disabledSprite = on ? perkSpriteOn : perkSpriteOff;
		Widget.interfaceCache[perkId].enabledSprite = on ? perkSpriteOn : perkSpriteOff;
	}

	/**
	 * Clears active on every perk in the range before setting it on perkId, so at most one perk is
	 * active. The command carries the offset from firstPerkId: 45605 gives "::selectperk 3". An
	 * out-of-range id changes nothing and queues nothing.
	 */
	static public void selectPerk(int perkId, boolean sendPacket) {
		if (perkId < firstPerkId || perkId > lastPerkId)
			return;
		for (int i = firstPerkId; i <= lastPerkId; i++) {
			Widget.interfaceCache[i].active = false;
		}
		Widget.interfaceCache[perkId].active = true;
		if (sendPacket) {
			Client.pendingCommand = "::selectperk " + (perkId - firstPerkId);
		}
	}

	public static rs.raster.Sprite perkSpriteOff;
	public static rs.raster.Sprite perkSpriteOn;
	public static rs.raster.Sprite perkSpriteHover;
	public static rs.raster.Sprite perkSpriteLocked;
	public static rs.raster.Sprite perkSpriteAlt;

	@Override
	public void build() {
		Widget root = addInterface(rootInterfaceId);
		addSprite(65303, 0, "fountain/sprite");
		addText(65304, "Boss Point Perk Tree", fonts, 2, 0xff9b00, true, true);
		addHoverButton(65313, "fountain/sprite", 4, 100, 32, "Purchase", -1, 65306, 1);
		addHoveredButton(65306, "fountain/sprite", 5, 100, 32, 65307);
		addText(65308, "Purchase", fonts, 0, 0xff9b00, true, true);
		addHoverButton(65309, "fountain/sprite", 4, 100, 32, "Close", -1, 65310, 1);
		addHoveredButton(65310, "fountain/sprite", 5, 100, 32, 65311);
		addText(65312, "Close", fonts, 0, 0xff9b00, true, true);
		addSprite(65314, 6, "fountain/sprite");
		addText(65315, "@whi@Selected perk: @gre@Blood vengeance", fonts, 0, 0xff9b00, true, true);

		addSprite(65601, 24, "fountain/sprite");
		interfaceCache[65601].isBackground = true;

		perkSpriteOff = new rs.raster.Sprite("fountain/sprite 1");
		perkSpriteOn = new rs.raster.Sprite("fountain/sprite 2");
		perkSpriteHover = new rs.raster.Sprite("fountain/sprite 3");
		perkSpriteLocked = new rs.raster.Sprite("fountain/sprite 25");
		perkSpriteAlt = new rs.raster.Sprite("fountain/sprite 26");

		// The pane has 24 children: the backdrop 65601 at index 0 and the 23 perks at indices
		// 1–23, each built by addClickableSprite just before it is placed. The scroll limit of 600
		// lies past the lowest perk, at y 546, and scrollY starts at that same value.
		Widget tree = addInterface(65600);
		tree.scrollMax = 600;
		tree.scrollY = 600;
		tree.width = 475;
		tree.height = 268;
		tree.setChildCount(24);
		tree.setChild(0, 65601, 3, 5);
		addClickableSprite(45602, 1, "fountain/sprite", "Select perk: Soul snatcher I");
		tree.setChild(1, 45602, 243, 546);
		addClickableSprite(45603, 1, "fountain/sprite", "Select perk: Soul snatcher II");
		tree.setChild(2, 45603, 243, 500);
		addClickableSprite(45604, 1, "fountain/sprite", "Select perk: Soul snatcher III");
		tree.setChild(3, 45604, 243, 459);
		addClickableSprite(45605, 1, "fountain/sprite", "Select perk: Superior slayer bosses I ");
		tree.setChild(4, 45605, 119, 505);
		addClickableSprite(45606, 1, "fountain/sprite", "Select perk: Superior slayer bosses II ");
		tree.setChild(5, 45606, 73, 458);
		addClickableSprite(45607, 1, "fountain/sprite", "Select perk: Luck upgrade I");
		tree.setChild(6, 45607, 174, 416);
		addClickableSprite(45608, 1, "fountain/sprite", "Select perk: Luck upgrade II");
		tree.setChild(7, 45608, 174, 347);
		addClickableSprite(45609, 1, "fountain/sprite", "Select perk: Luck upgrade III");
		tree.setChild(8, 45609, 174, 281);
		addClickableSprite(45610, 1, "fountain/sprite", "Select perk: Greed I");
		tree.setChild(9, 45610, 105, 316);
		addClickableSprite(45611, 1, "fountain/sprite", "Select perk: Damage upgrade I");
		tree.setChild(10, 45611, 243, 316);
		addClickableSprite(45612, 1, "fountain/sprite", "Select perk: Damage upgrade II");
		tree.setChild(11, 45612, 243, 352);
		addClickableSprite(45613, 1, "fountain/sprite", "Select perk: Damage upgrade III");
		tree.setChild(12, 45613, 281, 378);
		addClickableSprite(45614, 1, "fountain/sprite", "Select perk: Gold rush I");
		tree.setChild(13, 45614, 360, 505);
		addClickableSprite(45615, 1, "fountain/sprite", "Select perk: Gold rush II");
		tree.setChild(14, 45615, 360, 465);
		addClickableSprite(45616, 1, "fountain/sprite", "Select perk: Gold rush III");
		tree.setChild(15, 45616, 360, 428);
		addClickableSprite(45617, 1, "fountain/sprite", "Select perk: Point collector I");
		tree.setChild(16, 45617, 322, 445);
		addClickableSprite(45618, 1, "fountain/sprite", "Select perk: Point collector II");
		tree.setChild(17, 45618, 322, 405);
		addClickableSprite(45619, 1, "fountain/sprite", "Select perk: Regenerate I");
		tree.setChild(18, 45619, 408, 403);
		addClickableSprite(45620, 1, "fountain/sprite", "Select perk: Regenerate II");
		tree.setChild(19, 45620, 408, 360);
		addClickableSprite(45621, 1, "fountain/sprite", "Select perk: Swift spawner");
		tree.setChild(20, 45621, 360, 387);
		addClickableSprite(45622, 1, "fountain/sprite", "Select perk: Instanced slayer");
		// An x of -5000 puts this perk far outside the 475-pixel-wide pane. It keeps its place in
		// the id range but is not visible.
		tree.setChild(21, 45622, -5000, 408);
		addClickableSprite(45623, 1, "fountain/sprite", "Select perk: Superior GWD bosses I");
		tree.setChild(22, 45623, 23, 444);
		addClickableSprite(45624, 1, "fountain/sprite", "Select perk: Superior GWD bosses II");
		tree.setChild(23, 45624, 23, 397);
		// Takes the upper bound from the last placed child (45624), so a perk appended at the end
		// of the pane widens the range both helpers accept. Their loops assume the ids between the
		// two bounds are consecutive.
		lastPerkId = tree.children[tree.children.length - 1];

		// Sizes the three parallel arrays directly instead of through setChildCount. All three
		// must stay length 11 to match indices 0–10 below.
		root.children = new int[11];
		root.childX = new int[11];
		root.childY = new int[11];

		root.setChild(0, 65303, 5, 20);
		root.setChild(1, 65304, 265, 25);
		root.setChild(2, 63740, 479, 24);
		root.setChild(3, 63741, 479, 24);
		// Children 4–9 have x values tens of thousands of pixels to the left, which keeps these
		// labels, buttons and texts out of view.
		root.setChild(4, 65308, -72000, 287);
		root.setChild(5, 65309, -138000, 277);
		root.setChild(6, 65310, -138000, 277);
		root.setChild(7, 65312, -188000, 287);
		root.setChild(8, 65314, -276000, 285);
		root.setChild(9, 65315, -371000, 289);
		root.setChild(10, 65600, 4, 44);
	}
}
