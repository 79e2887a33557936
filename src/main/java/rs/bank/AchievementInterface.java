/*
 * Builds the achievements window and swaps the text of its scrolling list by difficulty tier.
 * Callers fill achievementTexts per tier with addAchievementText, then call selectTier, which
 * highlights the matching tab and writes that tier's strings into the list rows that build
 * created. selectTier and clearSelection edit widgets through the shared Widget.interfaceCache, so
 * build must have run first. All state lives in static fields, so it is shared across instances
 * rather than held per window.
 */
package rs.bank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Sprite;
import rs.raster.Archive;

public class AchievementInterface extends BaseInterface {

	public AchievementInterface(Archive[] media) {
		super(media);
	}

	/**
	 * Scrolls the achievement list widget (64293) back to its top.
	 */
	public static void clearSelection() {
		Widget.interfaceCache[64293].scrollY = 0;
	}

	/**
	 * Row texts per tier, keyed by tier number 1 to 4; selectTier shows them in insertion order.
	 */
	public static Map<Integer, List<String>> achievementTexts = new HashMap<Integer, List<String>>();

	public static void clearAchievementTexts() {
		achievementTexts.clear();
	}

	/**
	 * Appends to the tier's list and creates it on first use, so repeated calls for tier 2 add
	 * rows in call order; duplicate texts are kept.
	 */
	public static void addAchievementText(int tier, String text) {
		List<String> texts = achievementTexts.get(tier);
		if (achievementTexts.get(tier) == null) {
			texts = new ArrayList<String>();
		}
		texts.add(text);
		achievementTexts.put(tier, texts);
	}

	/**
	 * Last tier passed to selectTier; starts at the easy tier.
	 */
	public static int selectedTier = 1;

	public static void selectTier(int tier) {
		selectedTier = tier;

		// Any tier outside 1 to 4 yields -1, which matches no tab id, so every tab is drawn
		// unselected.
		int activeTabId = tier == 1 ? easyTabId : tier == 2 ? mediumTabId : tier == 3 ? hardTabId : tier == 4 ? eliteTabId : -1;
		// Each tab and its hover widget at id + 1 get the same sprite: sprite 5 for the chosen tab
		// and sprite 6 for every other tab.
		for (int id : tabIds) {
			if (id != activeTabId) {
				Widget.interfaceCache[id].disabledSprite = new Sprite("achievements/sprite 6");
				Widget.interfaceCache[id + 1].disabledSprite = new Sprite("achievements/sprite 6");
			} else {
				Widget.interfaceCache[id].disabledSprite = new Sprite("achievements/sprite 5");
				Widget.interfaceCache[id + 1].disabledSprite = new Sprite("achievements/sprite 5");
			}
		}

		// Every row is blanked first so rows from a tier with more entries do not linger; ids with
		// no widget or with null text are skipped.
		int slot = 64294;
		for (int i = slot; i < 64394; i++) {
			if (Widget.interfaceCache[i] == null || Widget.interfaceCache[i].text == null) {
				continue;
			}
			Widget.interfaceCache[i].text = "";
		}
		// Rows from 65000 onward form the second block of the list; ids absent from the cache are
		// passed over by the null check.
		for (int i = 65000; i < 65050; i++) {
			if (Widget.interfaceCache[i] == null || Widget.interfaceCache[i].text == null) {
				continue;
			}
			Widget.interfaceCache[i].text = "";
		}

		List<String> list = achievementTexts.get(tier);
		if (list == null || list.size() == 0) {
			return;
		}
		// Texts are written in list order starting at 64294.
		for (String text : list) {
			Widget.interfaceCache[slot].text = text;
			slot++;

			// After the hundredth row, slot reaches 64394, the easy tab's id, so it jumps to
			// 65000; with 102 texts, 64294 to 64393 take the first 100 and 65000 and 65001 take
			// the last two.
			if (slot >= 64394 && slot < 65000) {
				slot = 65000;
			}
		}
	}

	/**
	 * Each tab uses three consecutive ids (button, hover, hover's child); elite starts at 64406
	 * because 64403 to 64405 hold the tab labels.
	 */
	public static int easyTabId = 64394;
	public static int mediumTabId = 64397;
	public static int hardTabId = 64400;
	public static int eliteTabId = 64406;
	public static int[] tabIds = new int[] { easyTabId, mediumTabId, hardTabId, eliteTabId };

	/**
	 * Loaded in build and null until it runs.
	 */
	public static Sprite achievementSprite9;
	public static Sprite achievementSprite10;
	public static Sprite achievementSprite11;
	public static Sprite achievementSprite12;

	@Override
	public void build() {
		// Root of the window; its 34 children are attached at the end, once every child widget
		// exists.
		Widget widget = addInterface(64272);

		addSprite(64273, 0, "achievements/SPRITE");

		addHoverButton(64394, 5, 0, 64395, 1, "achievements/SPRITE", 54, 21, "Easy achievements");
		addHoveredButton(64395, 5, "achievements/SPRITE", 54, 21, 64396);
		addHoverButton(64397, 5, 0, 64398, 1, "achievements/SPRITE", 54, 21, "Medium achievements");
		addHoveredButton(64398, 5, "achievements/SPRITE", 54, 21, 64399);
		addHoverButton(64400, 5, 0, 64401, 1, "achievements/SPRITE", 54, 21, "Hard achievements");
		addHoveredButton(64401, 5, "achievements/SPRITE", 54, 21, 64402);
		addHoverButton(64406, 5, 0, 64407, 1, "achievements/SPRITE", 54, 21, "Elite achievements");
		addHoveredButton(64407, 5, "achievements/SPRITE", 54, 21, 64408);

		addText(64271, "", fonts, 2, 0xFF9B00, true, true);
		addText(64274, "@or1@Total Completed (0/100)", fonts, 2, 0xFF9B00, true, true);

		addText(64403, "@or1@Easy", fonts, 0, 0xFF9B00, false, true);
		addText(64404, "@or1@Med.", fonts, 0, 0xFF9B00, false, true);
		addText(64405, "@or1@Hard", fonts, 0, 0xFF9B00, false, true);
		addText(64409, "@or1@Elite", fonts, 0, 0xFF9B00, false, true);

		// Close button
		addHoverButton(64275, 3, 0, 64276, 1, "achievements/SPRITE", 17, 17, "Close Window");
		addHoveredButton(64276, 2, "achievements/SPRITE", 17, 17, 64277);

		// Collect all rewards button
		addHoverButton(43509, "achievements/SPRITE", 7, 17, 17, "Collect all rewards", -1, 43510, 1);
		addHoveredButton(43510, "achievements/SPRITE", 8, 17, 17, 43511);

		// Info
		addText(64278, "@or2@Title of the achievement", fonts, 2, 0xFF9B00, false, true);
		addText(64279, "@whi@Progress: @gre@0% (0/1)", fonts, 2, 0xFF9B00, false, true);
		for (int i = 0; i < 4; i++) {
			int j = 64280 + i;
			addText(j, "Description " + (i + 1), fonts, 0, 0xffffff, false, false);
		}

		addText(64284, "@or2@Points you'll receive..", fonts, 0, 0xFF9B00, false, true);

		addText(64285, "@or2@Items you'll receive..", fonts, 0, 0xFF9B00, false, true);

		// Four text lines stacked 15 px apart, the first reading "None!".
		Widget items = addInterface(64286);
		addText(64287, "None!", fonts, 0, 0xffffff, false, false);
		addText(64288, "", fonts, 0, 0xffffff, false, false);
		addText(64289, "", fonts, 0, 0xffffff, false, false);
		addText(64290, "", fonts, 0, 0xffffff, false, false);
		items.children = new int[4];
		items.childX = new int[4];
		items.childY = new int[4];
		for (int i = 0; i < 4; i++) {
			items.setChild(i, 64287 + i, 5, 5 + (i * 15));
		}

		// Scrolling box that holds the reward item container at offset (11, 5).
		Widget rewards = addInterface(64291);
		rewards.children = new int[1];
		rewards.childX = new int[1];
		rewards.childY = new int[1];

		// Prefilled with four item stacks at slots 0 to 3.
		addItemContainer(64292, false);
		interfaceCache[64292].width = 2;
		interfaceCache[64292].itemPaddingX = 15;
		interfaceCache[64292].itemPaddingY = 10;
		interfaceCache[64292].inventoryItemIds[0] = 996;
		interfaceCache[64292].inventoryAmounts[0] = 1337;
		interfaceCache[64292].inventoryItemIds[1] = 538;
		interfaceCache[64292].inventoryAmounts[1] = 69;
		interfaceCache[64292].inventoryItemIds[2] = 538;
		interfaceCache[64292].inventoryAmounts[2] = 69;
		interfaceCache[64292].inventoryItemIds[3] = 538;
		interfaceCache[64292].inventoryAmounts[3] = 69;

		rewards.setChild(0, 64292, 11, 5);
		rewards.scrollMax = 150;
		rewards.width = 109;
		rewards.height = 78;
		rewards.contentType = 87;

		// List
		Widget list = addInterface(64293);
		list.scrollMax = 1750;
		list.width = 134;
		list.height = 248;
		list.contentType = 87;
		list.children = new int[125];
		list.childX = new int[125];
		list.childY = new int[125];
		int j = 64294, y = 0;

		int count = 0;
		for (int i = 0; i < 100; i++) {
			addHoverText(j, "", "Select achievement", fonts, 0, 0xFF2F03, false, false, 125);
			list.setChild(count++, j++, 5, 5 + (y * 15));

			y++;
		}

		j = 65000;
		for (int i = 0; i < 25; i++) {
			addHoverText(j, "", "Select achievement", fonts, 0, 0xFF2F03, false, false, 125);
			list.setChild(count++, j++, 5, 5 + (y * 15));

			y++;
		}

		addHoverButton(64501, 4, 0, 64502, 3, "achievements/SPRITE", 35, 25, "Collect reward");
		addHoveredButton(64502, 4, "achievements/SPRITE", 35, 25, 64503);

		achievementSprite9 = new Sprite("achievements/sprite 9");
		achievementSprite10 = new Sprite("achievements/sprite 10");
		achievementSprite11 = new Sprite("achievements/sprite 11");
		achievementSprite12 = new Sprite("achievements/sprite 12");

		addHoverButton(64504, 4, 0, 64505, 9, "achievements/SPRITE", 35, 25, "Add to favorites");
		addHoveredButton(64505, 10, "achievements/SPRITE", 35, 25, 64506);

		// Each hover widget is placed at the same position as its button, so the hovered image
		// lies over it.
		widget.children = new int[34];
		widget.childX = new int[34];
		widget.childY = new int[34];
		widget.setChild(0, 64273, 5, 20);
		widget.setChild(1, 64274, 333, 32);
		widget.setChild(2, 64275, 475, 31);
		widget.setChild(3, 64276, 475, 31);
		widget.setChild(4, 64278, 261, 77);
		widget.setChild(5, 64279, 186, 104);
		for (int i = 0; i < 4; i++) {
			widget.setChild(6 + i, 64280 + i, 186, 104 + 20 + (i * 15));
		}
		widget.setChild(10, 64284, 182, 204);
		widget.setChild(11, 64285, 354, 204);
		widget.setChild(12, 64286, 178, 218);
		widget.setChild(13, 64291, 354, 218);
		widget.setChild(14, 64293, 11, 57);
		widget.setChild(15, 64501, 183, 71);
		widget.setChild(16, 64502, 183, 71);

		widget.setChild(17, 64271, 84, 31);

		// Tabs are placed right to left, 48 px apart, from elite at x 155 down to easy at x 11.
		widget.setChild(18, eliteTabId, 155, 30);
		widget.setChild(19, eliteTabId + 1, 155, 30);
		widget.setChild(20, hardTabId, 107, 30);
		widget.setChild(21, hardTabId + 1, 107, 30);
		widget.setChild(22, mediumTabId, 59, 30);
		widget.setChild(23, mediumTabId + 1, 59, 30);
		widget.setChild(24, easyTabId, 11, 30);
		widget.setChild(25, easyTabId + 1, 11, 30);

		widget.setChild(26, 64403, 21, 36);
		widget.setChild(27, 64404, 69, 36);
		widget.setChild(28, 64405, 114, 36);
		widget.setChild(29, 64409, 164, 36);

		widget.setChild(30, 43509, 455, 31);
		widget.setChild(31, 43510, 455, 31);

		widget.setChild(32, 64504, 220, 71);
		widget.setChild(33, 64505, 220, 71);
	}
}
