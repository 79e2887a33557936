/*
 * Builds the curses prayer tab 22500 with 22 curses, their tooltips and a points readout, plus an
 * optional tighter, scrollable copy of the curse grid. Each curse takes two children: the id
 * passed to addPrayer and the id after it. A loop copies children 8–51 into group 22582.
 * Config.cursesGrouped then decides whether the originals or the group is moved out of view to x
 * -5000. The static lists and curseCount are refilled on each build().
 */
package rs.bank;

import java.util.ArrayList;
import java.util.List;

import rs.table.Config;
import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class PrayerCursePanel extends BaseInterface {

	public PrayerCursePanel(Archive[] fonts) {
		super(fonts);
	}
	
	/**
	 * Filled in build() with each curse child's original x and y, 44 entries each, despite the
	 * names. Both lists are cleared at the start of build(), so a rebuild does not append a second
	 * copy.
	 */
	public static List<Integer> statLevels = new ArrayList<Integer>();
	public static List<Integer> statCosts = new ArrayList<Integer>();
	/**
	 * Set to 52 by build(): the index where the curse children end and the group, points text and
	 * tooltips begin.
	 */
	public static int curseCount = 0;

	@Override
	public void build() {
		statLevels.clear(); statCosts.clear();

		Widget d = addTabInterface(22500); // Main container
		// Reuses existing widget 687 as the prayer points text. 16750623 is 0xFF981F.
		Widget m = interfaceCache[687];
		m.textColor = 16750623;
		m.textShadow = true;
		m.text = "%1/%2";
		// 77 child slots: 0–7 fixed parts, 8–51 the 22 curse pairs, 52 the group, 53 and 54 the
		// points text and icon, and 55–76 the 22 tooltips.
		setChildren(77, d);
		addStyledText(22501, "99/99", 16750623, false, false, -1, fonts, 1); // Prayer points display

		d.setChild(0, 43500, 1, 220);
		d.setChild(1, 43502, 1, 176);
				
		d.setChild(2, 43503, 20, 207);
		d.setChild(3, 43504, 57, 207);
		d.setChild(4, 43505, 96, 207);
		d.setChild(5, 43506, 135, 207);
		d.setChild(6, 43507, 173, 207);
		d.setChild(7, 43508, 21, 225);
		// Each addPrayer is followed by placing that id and the next one, the second a few pixels
		// offset. The last argument, here 22543, is the id of the tooltip built further down.
		addPrayer(22503, 0, 83, 49, 7, "Protect Item", 22543);
		placeChild(22503, 2, 5, 8, d);
		placeChild(22504, 8, 8, 9, d);
		addPrayer(22505, 0, 84, 49, 4, "Sap Warrior", 22544);
		placeChild(22505, 40, 5, 10, d);
		placeChild(22506, 47, 12, 11, d);
		addPrayer(22507, 0, 85, 51, 5, "Sap Ranger", 22546);
		placeChild(22507, 76, 5, 12, d);
		placeChild(22508, 82, 11, 13, d);
		addPrayer(22509, 0, 101, 53, 3, "Sap Mage", 22548);
		placeChild(22509, 113, 5, 14, d);
		placeChild(22510, 116, 8, 15, d);
		addPrayer(22511, 0, 102, 55, 2, "Sap Spirit", 22550);
		placeChild(22511, 150, 5, 16, d);
		placeChild(22512, 155, 10, 17, d);
		// Rows sit at y 5, 45, 82, 120 and 156, five curses to a row, with x near 2, 40, 76, 113
		// and 150.
		addPrayer(22513, 0, 86, 58, 18, "Berserker", 22552);
		placeChild(22513, 2, 45, 18, d);
		placeChild(22514, 9, 48, 19, d);
		addPrayer(22515, 0, 87, 61, 15, "Deflect Summoning", 22554);
		placeChild(22515, 39, 45, 20, d);
		placeChild(22516, 42, 47, 21, d);
		addPrayer(22517, 0, 88, 64, 17, "Deflect Magic", 22556);
		placeChild(22517, 76, 45, 22, d);
		placeChild(22518, 79, 48, 23, d);
		addPrayer(22519, 0, 89, 67, 16, "Deflect Missiles", 22558);
		placeChild(22519, 113, 45, 24, d);
		placeChild(22520, 116, 48, 25, d);
		addPrayer(22521, 0, 90, 70, 6, "Deflect Melee", 22560);
		placeChild(22521, 151, 45, 26, d);
		placeChild(22522, 154, 48, 27, d);
		addPrayer(22523, 0, 91, 73, 9, "Leech Attack", 22562);
		placeChild(22523, 2, 82, 28, d);
		placeChild(22524, 6, 86, 29, d);
		addPrayer(22525, 0, 103, 75, 10, "Leech Ranged", 22564);
		placeChild(22525, 40, 82, 30, d);
		placeChild(22526, 42, 86, 31, d);
		addPrayer(22527, 0, 104, 77, 11, "Leech Magic", 22566);
		placeChild(22527, 77, 82, 32, d);
		placeChild(22528, 79, 86, 33, d);
		addPrayer(22529, 0, 92, 79, 12, "Leech Defence", 22568);
		placeChild(22529, 114, 83, 34, d);
		placeChild(22530, 119, 87, 35, d);
		addPrayer(22531, 0, 93, 81, 13, "Leech Strength", 22570);
		placeChild(22531, 153, 83, 36, d);
		placeChild(22532, 156, 86, 37, d);
		addPrayer(22533, 0, 94, 83, 14, "Leech Energy", 22572);
		placeChild(22533, 2, 120, 38, d);
		placeChild(22534, 7, 125, 39, d);
		addPrayer(22535, 0, 95, 85, 19, "Leech Special Attack", 22574);
		placeChild(22535, 40, 120, 40, d);
		placeChild(22536, 45, 124, 41, d);
		addPrayer(22537, 0, 96, 88, 1, "Wrath", 22576);
		placeChild(22537, 78, 120, 42, d);
		placeChild(22538, 86, 124, 43, d);
		addPrayer(22539, 0, 97, 91, 8, "Soul Split", 22578);
		placeChild(22539, 114, 120, 44, d);
		placeChild(22540, 120, 125, 45, d);
		addPrayer(22541, 0, 105, 94, 20, "Turmoil", 22580);
		placeChild(22541, 151, 120, 46, d);
		placeChild(22542, 153, 127, 47, d);
		// The two Turmoil variants make a sixth row of only two curses, filling indices 48–51.
		addPrayer(22583, 0, 106, 94, 21, "Turmoil (range)", 22622);
		placeChild(22583, 4, 156, 48, d);
		placeChild(22584, 6, 163, 49, d);
		addPrayer(22585, 0, 107, 94, 22, "Turmoil (magic)", 22624);
		placeChild(22585, 44, 156, 50, d);
		placeChild(22586, 46, 163, 51, d);
		
		// Curse children run from index 8 to 51, so the loop below runs 44 times and the group
		// needs 44 slots.
		int curses = 52;
		curseCount = curses;
		
		// New curses group
		Widget dg = addInterface(22582);
		dg.width = 174; // Width
		dg.height = 176; // Height
		dg.scrollMax = 225;
		dg.setChildCount(44);
		// Copies every curse child into the group, pulling x left by 3 for each pair and resetting every 10 entries
		int j = 0, c = 0;
		// j counts the curse pairs already passed in the current row, and each pair shifts 3
		// pixels further left. Protect Item (c 0–1) keeps its x, and Sap Warrior (c 2–3) moves
		// from 40 to 37 and 47 to 44. Sap Spirit (c 8–9) moves from 150 to 138. After c 9, j
		// reaches 5 and is reset to 0, so Berserker at c 10 starts unshifted.
		for (int i = 8; i < curses; i++, c++) {
			// Read before the childX write at the end of the iteration, so the lists keep the
			// ungrouped x.
			statLevels.add(d.childX[i]);
			statCosts.add(d.childY[i]);
			int prayerX = d.childX[i] - j * 3;
			dg.setChild(c, d.children[i], prayerX, d.childY[i]);
			if ((c + 1) % 2 == 0 && c + 1 != 0) j++;
			if ((c + 1) % 10 == 0) j = 0;
			// Hides the original only when grouping is on. The group placement below does the
			// opposite, so only one of the two grids is on screen.
			if (Config.cursesGrouped) d.childX[i] = -5000;
		}
		// The group takes index 52, right after the last curse child, at x 0 over the same area.
		placeChild(22582, Config.cursesGrouped ? 0 : -5000, 0, curses, d);
		
		addSprite(22502, 0, "prayer/curses/ICON");


		// The points text and its icon sit side by side at y 241, at x 15 and 65.
		placeChild(687, 15, 241, curses + 1, d);
		placeChild(22502, 65, 241, curses + 2, d);

		// Tooltip strings use real \n line breaks, unlike the \\n texts in the other panels.
		addTooltip(22543, "Level 50\nProtect Item\nKeep 1 extra item if you die", 100, 150);
		addTooltip(22544, "Level 50\nSap Warrior\nDrains 10% of enemy Attack,\nStrength and Defence,\nincreasing to 20% over time", 100, 150);
		addTooltip(22546, "Level 52\nSap Ranger\nDrains 10% of enemy Ranged\nand Defence, increasing to 20%\nover time", 100, 175);
		addTooltip(22548, "Level 54\nSap Mage\nDrains 10% of enemy Magic\nand Defence, increasing to 20%\nover time", 100, 175);
		addTooltip(22550, "Level 56\nSap Spirit\nDrains enenmy special attack\nenergy", 100, 175);

		addTooltip(22552, "Level 59\nBerserker\nBoosted stats last 15% longer", 100, 175);
		addTooltip(22554, "Level 62\nDeflect Summoning\nReduces damage dealt from\nSummoning scrolls, prevents the\nuse of a familiar's special\nattack, and can deflect some of\ndamage back to the attacker", 125, 175);
		addTooltip(22556, "Level 65\nDeflect Magic\nProtects against magical attacks\nand can deflect some of the\ndamage back to the attacker", 100, 175);
		addTooltip(22558, "Level 68\nDeflect Missiles\nProtects against ranged attacks\nand can deflect some of the\ndamage back to the attacker", 100, 175);
		addTooltip(22560, "Level 71\nDeflect Melee\nProtects against melee attacks\nand can deflect some of the\ndamage back to the attacker", 100, 175);
		addTooltip(22562, "Level 74\nLeech Attack\nBoosts Attack by 5%, increasing\nto 10% over time, while draining\nenemy Attack by 10%,\nincreasing to 25% over time", 100, 175);
		addTooltip(22564, "Level 76\nLeech Ranged\nBoosts Ranged by 5%, increasing\nto 10% over time,\nwhile draining enemy Ranged by\n10%, increasing to 25% over\ntime", 113, 175);
		addTooltip(22566, "Level 78\nLeech Magic\nBoosts Magic by 5%, increasing\nto 10% over time, while draining\nenemy Magic by 10%, increasing\nto 25% over time", 100, 175);
		addTooltip(22568, "Level 80\nLeech Defence\nBoosts Defence by 5%, increasing\nto 10% over time,\nwhile draining enemy Defence by\n10%, increasing to 25% over\ntime", 113, 180);
		addTooltip(22570, "Level 82\nLeech Strength\nBoosts Strength by 5%, increasing\nto 10% over time,\nwhile draining enemy Strength by\n10%, increasing to 25% over\ntime", 113, 180);
		addTooltip(22572, "Level 84\nLeech Energy\nDrains enemy run energy, while\nincreasing your own", 113, 180);
		addTooltip(22574, "Level 86\nLeech Special Attack\nDrains enemy special attack\nenergy, while increasing your\nown", 113, 180);
		addTooltip(22576, "Level 89\nWrath\nInflicts damage to nearby\ntargets if you die", 113, 180);
		addTooltip(22578, "Level 92\nSoul Split\n1/4 of damage dealt is\nalso removed from\nopponent's Prayer and added to\nyour Hitpoints", 113, 180);
		addTooltip(22580, "Level 95\nTurmoil\nIncreases Attack and Defence\nby 15%, plus 15% of enemy's\nlevel, and Strength by 15% plus\n10% of enemy's level", 113, 180);

		addTooltip(22622, "Level 95\nTurmoil (range)\nIncreases Ranged by 20%\nand Defence by 25%", 113, 180);
		addTooltip(22624, "Level 95\nTurmoil (magic)\nIncreases Magic by 20%\nand Defence by 25%", 113, 180);

		// Tooltips fill indices 55–76 in the same order as the curses, each placed at its curse
		// row's height: y 40, 80, 120, 160 and 200.
		placeChild(22543, 10, 40, curses + 3, d);
		placeChild(22544, 20, 40, curses + 4, d);
		placeChild(22546, 20, 40, curses + 5, d);
		placeChild(22548, 20, 40, curses + 6, d);
		placeChild(22550, 20, 40, curses + 7, d);
		placeChild(22552, 10, 80, curses + 8, d);
		placeChild(22554, 10, 80, curses + 9, d);
		placeChild(22556, 10, 80, curses + 10, d);
		placeChild(22558, 10, 80, curses + 11, d);
		placeChild(22560, 10, 80, curses + 12, d);
		placeChild(22562, 10, 120, curses + 13, d);
		placeChild(22564, 10, 120, curses + 14, d);
		placeChild(22566, 10, 120, curses + 15, d);
		placeChild(22568, 5, 120, curses + 16, d);
		placeChild(22570, 5, 120, curses + 17, d);
		placeChild(22572, 10, 160, curses + 18, d);
		placeChild(22574, 10, 160, curses + 19, d);
		placeChild(22576, 10, 160, curses + 20, d);
		placeChild(22578, 10, 160, curses + 21, d);
		placeChild(22580, 10, 160, curses + 22, d);
		placeChild(22622, 10, 200, curses + 23, d);
		placeChild(22624, 10, 200, curses + 24, d);
	}
}
