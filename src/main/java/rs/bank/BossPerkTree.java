package rs.bank;

import app.loot.Client;
import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

/**
 * Scrollable boss-point perk tree. Every perk is a sprite button whose widget id falls in
 * firstPerkId..lastPerkId, and the methods below rely on that range being contiguous.
 */
public class BossPerkTree extends BaseInterface {

	public BossPerkTree(Archive[] archives) {
		super(archives);
	}

	public static int rootInterfaceId = 317;
	/**
	 * Before buildInterface runs, the range holds only this one id. buildInterface widens it to
	 * the last tree child, 45624.
	 */
	public static int firstPerkId = 45602;
	public static int lastPerkId = 45602;

	/**
	 * Swaps both sprite states of one perk button to the on or off image. Ids outside the perk
	 * range are ignored, so other widgets are never touched.
	 */
	static public void setPerkSprite(int perkId, boolean on) {
		if (perkId < firstPerkId || perkId > lastPerkId)
			return;

		Widget.interfaceCache[perkId].disabledSprite = on ? perkSpriteOn : perkSpriteOff;
		Widget.interfaceCache[perkId].enabledSprite = on ? perkSpriteOn : perkSpriteOff;
	}

	/**
	 * Makes exactly one perk active by clearing the whole range first. With sendPacket set, it
	 * also queues a command carrying the zero-based perk index, e.g. 45605 gives "::selectperk 3".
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
	public void buildInterface() {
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
		// The background is child 0 of the tree, so it is drawn beneath every perk button.
		interfaceCache[65601].isBackground = true;

		perkSpriteOff = new rs.raster.Sprite("fountain/sprite 1");
		perkSpriteOn = new rs.raster.Sprite("fountain/sprite 2");
		perkSpriteHover = new rs.raster.Sprite("fountain/sprite 3");
		perkSpriteLocked = new rs.raster.Sprite("fountain/sprite 25");
		perkSpriteAlt = new rs.raster.Sprite("fountain/sprite 26");

		Widget tree = addInterface(65600);
		// Scroll starts at its maximum, so the tree opens on the lower part of its 600-pixel
		// content, where the first-tier perks sit (y around 500).
		tree.scrollMax = 600;
		tree.scrollPosition = 600;
		tree.width = 475;
		tree.height = 268;
		// Must equal the number of child calls below: 24, the background plus 23 perks.
		tree.totalChildren(24);
		tree.child(0, 65601, 3, 5);
		// Perk ids run 45602..45624 with no gaps, matching child slots 1..23, so selectPerk's
		// index equals the child slot minus one.
		addSpriteButton(45602, 1, "fountain/sprite", "Select perk: Soul snatcher I");
		tree.child(1, 45602, 243, 546);
		addSpriteButton(45603, 1, "fountain/sprite", "Select perk: Soul snatcher II");
		tree.child(2, 45603, 243, 500);
		addSpriteButton(45604, 1, "fountain/sprite", "Select perk: Soul snatcher III");
		tree.child(3, 45604, 243, 459);
		addSpriteButton(45605, 1, "fountain/sprite", "Select perk: Superior slayer bosses I ");
		tree.child(4, 45605, 119, 505);
		addSpriteButton(45606, 1, "fountain/sprite", "Select perk: Superior slayer bosses II ");
		tree.child(5, 45606, 73, 458);
		addSpriteButton(45607, 1, "fountain/sprite", "Select perk: Luck upgrade I");
		tree.child(6, 45607, 174, 416);
		addSpriteButton(45608, 1, "fountain/sprite", "Select perk: Luck upgrade II");
		tree.child(7, 45608, 174, 347);
		addSpriteButton(45609, 1, "fountain/sprite", "Select perk: Luck upgrade III");
		tree.child(8, 45609, 174, 281);
		addSpriteButton(45610, 1, "fountain/sprite", "Select perk: Greed I");
		tree.child(9, 45610, 105, 316);
		addSpriteButton(45611, 1, "fountain/sprite", "Select perk: Damage upgrade I");
		tree.child(10, 45611, 243, 316);
		addSpriteButton(45612, 1, "fountain/sprite", "Select perk: Damage upgrade II");
		tree.child(11, 45612, 243, 352);
		addSpriteButton(45613, 1, "fountain/sprite", "Select perk: Damage upgrade III");
		tree.child(12, 45613, 281, 378);
		addSpriteButton(45614, 1, "fountain/sprite", "Select perk: Gold rush I");
		tree.child(13, 45614, 360, 505);
		addSpriteButton(45615, 1, "fountain/sprite", "Select perk: Gold rush II");
		tree.child(14, 45615, 360, 465);
		addSpriteButton(45616, 1, "fountain/sprite", "Select perk: Gold rush III");
		tree.child(15, 45616, 360, 428);
		addSpriteButton(45617, 1, "fountain/sprite", "Select perk: Point collector I");
		tree.child(16, 45617, 322, 445);
		addSpriteButton(45618, 1, "fountain/sprite", "Select perk: Point collector II");
		tree.child(17, 45618, 322, 405);
		addSpriteButton(45619, 1, "fountain/sprite", "Select perk: Regenerate I");
		tree.child(18, 45619, 408, 403);
		addSpriteButton(45620, 1, "fountain/sprite", "Select perk: Regenerate II");
		tree.child(19, 45620, 408, 360);
		addSpriteButton(45621, 1, "fountain/sprite", "Select perk: Swift spawner");
		tree.child(20, 45621, 360, 387);
		addSpriteButton(45622, 1, "fountain/sprite", "Select perk: Instanced slayer");
		// The x of -5000 places this perk outside the visible area while keeping its id inside the
		// perk range.
		tree.child(21, 45622, -5000, 408);
		addSpriteButton(45623, 1, "fountain/sprite", "Select perk: Superior GWD bosses I");
		tree.child(22, 45623, 23, 444);
		addSpriteButton(45624, 1, "fountain/sprite", "Select perk: Superior GWD bosses II");
		tree.child(23, 45624, 23, 397);
		// Derived from the final child rather than written as a constant, so appending a perk at
		// the end extends the range automatically.
		lastPerkId = tree.children[tree.children.length - 1];

		// Eleven slots, matching the child calls 0..10 below.
		root.children = new int[11];
		root.childX = new int[11];
		root.childY = new int[11];

		root.child(0, 65303, 5, 20);
		root.child(1, 65304, 265, 25);
		root.child(2, 63740, 479, 24);
		root.child(3, 63741, 479, 24);
		// The huge negative x values keep these widgets registered but off-screen.
		root.child(4, 65308, -72000, 287);
		root.child(5, 65309, -138000, 277);
		root.child(6, 65310, -138000, 277);
		root.child(7, 65312, -188000, 287);
		root.child(8, 65314, -276000, 285);
		root.child(9, 65315, -371000, 289);
		root.child(10, 65600, 4, 44);
	}
}
