/*
 * Decides which integer ids get highlighted, based on the current display mode. It also builds the
 * standard green highlight polygon. A static block loads oldschoolIdList into a Trove int-keyed
 * set and emptyIds into standardIds. getActiveSet picks between these two sets on every call, so
 * isHighlighted follows the display mode at the moment it is asked. The per-instance maps and the
 * list hold polygons and highlights keyed by int, for use outside these methods.
 */
package rs.raster.overlay;

import gnu.trove.map.hash.TIntObjectHashMap;

import java.util.ArrayList;
import java.util.List;

import rs.display.DisplayMode;
import rs.entity.Model;

import rx.awt.Color;
import rx.awt.Polygon;

public class HighlightRegistry {
	
	public static final int[] emptyIds = new int[] {  };

	/**
	 * Filled from emptyIds in the static block; the Boolean values are never read here, only key
	 * presence.
	 */
	public static TIntObjectHashMap<Boolean> standardIds = new TIntObjectHashMap<Boolean>();
	
	public static final int[] oldschoolIdList = new int[] {
		10073,10084,10085,10086,10093,10355,10357,10352,10586,10642,10778,10779,10780,
		10817,10819,10820,10821,10828,10822,10831,10823,10832,10833,11161,11360,11365,
		11366,11367,11368,11370,11373,11374,11375,11376,11377,11380,11381,11383,11384,
		11385,11389,11390,11391,11392,11396,11404,11405,11406,11429,11430,11630,10074,
		10075,10077,10284,10356,10094,10583,10587,10777,10781,10834,10836,11361,11364,
		11371,11378,11382,11386,11393,11395,11397,11631,11633
	};
	public static TIntObjectHashMap<Boolean> oldschoolIds = new TIntObjectHashMap<Boolean>();

	
	static {
		// Runs once when the class loads. Duplicate ids in the list collapse to a single key.
		for (int ii = 0, max = oldschoolIdList.length; ii < max; ii++) {
			final int id = oldschoolIdList[ii];
			oldschoolIds.put(id, true);
		}
		for (int id : emptyIds)
			standardIds.put(id, true);
	}
	
	/**
	 * Returns oldschoolIds only for the OLDSCHOOL and OLDSCHOOL_AGILITY modes. Any other mode
	 * returns standardIds.
	 */
	public static TIntObjectHashMap<Boolean> getActiveSet() {
		if (DisplayMode.current != DisplayMode.Type.OLDSCHOOL && DisplayMode.current != DisplayMode.Type.OLDSCHOOL_AGILITY)
			return standardIds;
		return oldschoolIds;
	}
	
	/**
	 * Builds a polygon with an RGB 0,150,0 fill, a GREEN fill while hovered, and an RGB 0,139,0
	 * border at alpha 75 while hovered. The normal border keeps the class default.
	 */
	public static HighlightedPolygon createHighlight(Object owner, Polygon poly, Model model,int layer) {
		Color color = new Color(0x00,0x96,0x00);
        Color hovered = Color.GREEN;
        HighlightedPolygon p = new HighlightedPolygon(owner,poly,color,hovered,layer);
        p.hoverBorder = new Color(0x00, 0x8B, 0x00,75);
		return p;
	}
	
	
	
	public TIntObjectHashMap<HighlightedPolygon> fills = new TIntObjectHashMap<HighlightedPolygon>();
	public TIntObjectHashMap<Polygon> polygons = new TIntObjectHashMap<Polygon>();
	public TIntObjectHashMap<HighlightedPolygon> highlights = new TIntObjectHashMap<HighlightedPolygon>();
	public List<HighlightedPolygon> highlightList = new ArrayList<HighlightedPolygon>();
	
	public static boolean isHighlighted(int id) {
		return getActiveSet().containsKey(id);
	}
	
}
