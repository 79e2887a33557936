/*
 * Places NPC kill count texts on widget 29979: a heading and four label/value pairs, with labels
 * in one column and counts in another.
 */
package rs.bank;

import rs.raster.Archive;
import rs.ui.BaseInterface;
import rs.ui.Widget;

public class KillcountInterface extends BaseInterface {
	
	public KillcountInterface(Archive archive[])
	{
		super(archive);
	}
	
	@Override
	public void build() {
		
		final Widget container = getWidget(29979);

		addText(29980, "NPC Killcount", fonts, 0, 0xff981f, false, true);
		addText(29981, "Armadyl kills", fonts, 0, 0xff981f, false, true);
		addText(29982, "0", fonts, 0, 0xffff, false, true);
		addText(29983, "Bandos kills", fonts, 0, 0xff981f, false, true);
		addText(29984, "0", fonts, 0, 0xffff, false, true);
		addText(29985, "Saradomin kills", fonts, 0, 0xff981f, false, true);
		addText(29986, "0", fonts, 0, 0xffff, false, true);
		addText(29987, "Zamorak kills", fonts, 0, 0xff981f, false, true);
		addText(29988, "0", fonts, 0, 0xffff, false, true);
		
		// The child arrays are sized directly to the nine setChild calls below, indices 0 to 8.
		container.children = new int[9];
		container.childX = new int[9];
		container.childY = new int[9];

		// Labels sit at x 385 and counts at x 490, in rows 15 px apart starting at y 25.
		container.setChild(0, 29980, 385, 5);
		container.setChild(1, 29981, 385, 25);
		container.setChild(2, 29982, 490, 25);
		container.setChild(3, 29983, 385, 40);
		container.setChild(4, 29984, 490, 40);
		container.setChild(5, 29985, 385, 55);
		container.setChild(6, 29986, 490, 55);
		container.setChild(7, 29987, 385, 70);
		container.setChild(8, 29988, 490, 70);
	}
	
}
