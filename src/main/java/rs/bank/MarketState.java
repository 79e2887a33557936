/*
 * Builds the make-X quantity widget tree in build and keeps the market data strings the server
 * sends. build fills the 30 children of 55300 in a fixed order: the title and subtitle at 0 and 1,
 * the five buttons with their labels at 2..11, and the eighteen item slots at 12..29. The two
 * background sprites are static, so QuantityButtons can swap them after build has run.
 */
package rs.bank;

import rs.raster.Archive;
import rs.raster.Sprite;
import rs.ui.BaseInterface;
import rs.ui.Widget;

/**
 * The make-X quantity interface (55300): its title and subtitle (55301/55302), the quantity
 * buttons 1/5/10/X/All (55303-55312, each with its label at id + 1) and the item slots
 * (55313-55330, buttons that show their tooltip while hovered) that QuantityButtons fills; and the
 * market data the server last sent.
 */
public class MarketState extends BaseInterface {

	public static Sprite defaultBackground, selectedBackground;
	/** The interfaces the title 55301 is placed in. */
	public static final int[] titleParents = {55300};
	/** What shows only with a title of the server's own. */
	public static final int[] toggledIds = {55302};
	/** The item slots of each choice, whose tooltips the server sets. */
	public static final int[][] tooltipIds = {{55313, 55314}, {55315, 55316}, {55317, 55318}, {55319, 55320}, {55321, 55322}};
	/** When each piece of market data last came, and what it said. */
	public static final long[] updateTimes = new long[16];
	public static final String[] data = new String[16];

	public MarketState(Archive[] fonts) {
		super(fonts);
	}

	@Override
	public void build() {
		defaultBackground = sprite("teleport/button", 1);
		selectedBackground = sprite("teleport/button", 2);
		Widget root = addInterface(55300);
		root.setChildCount(30);
		addText(55301, "How many would you like to make?", fonts, 2, 0xFF981F, true, true);
		addText(55302, "Choose a quantity, then click an image to begin.", fonts, 1, 0xFF981F, true, true);
		root.setChild(0, 55301, 150, 0);
		root.setChild(1, 55302, 150, 16);
		String[] labels = {"1", "5", "10", "X", "All"};
		for (int i = 0; i < 5; i++) {
			// Buttons take the ids 55303, 55305, ..., 55311, and each label takes the id right
			// after its button.
			int id = 55303 + i * 2;
			// A quantity button shows only its background, which QuantityButtons swaps for the chosen one.
			Widget button = addHoverButton(id, "teleport/button", 1, 40, 25, "Make " + labels[i], 0, -1, 1);
			button.disabledSprite = button.enabledSprite = null;
			button.background = button.hoverBackground = defaultBackground;
			addText(id + 1, labels[i], fonts, 1, 0xFF981F, true, true);
			root.setChild(2 + i * 2, id, 20 + i * 45, 200);
			// Each label's x is 20 right of its button's left edge, the middle of the 40-wide
			// button, and it sits 6 lower.
			root.setChild(3 + i * 2, id + 1, 40 + i * 45, 206);
		}
		for (int id = 55313; id <= 55330; id++) {
			Widget slot = addInterface(id);
			slot.width = slot.height = 32;
			slot.actionText = "Select";
			slot.actionType = 1;
			slot.interactive = true;
			// Nine slots per row, 50 apart, with rows at y 60 and 120. Slot 55322 is index 9, so
			// it lands at x 20, y 120.
			root.setChild(id - 55313 + 12, id, 20 + (id - 55313) % 9 * 50, 60 + (id - 55313) / 9 * 60);
		}
	}

	/** Keeps market data {@code dataId} as {@code info}. */
	public static void update(String info, int dataId) {
		// dataId must be 0..15, the size of data, or the write throws.
		data[dataId] = info;
	}
}
