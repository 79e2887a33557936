package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class NightmareToggleInterface extends BaseInterface{

	public NightmareToggleInterface(Archive[] backgroundImages) {
		super(backgroundImages);
	}

	@Override
	public void build() {
		Widget container = getWidget(53500);
		int ID = 53501;
		container.setChildCount(18);

		int textX = -5;
		int textY = 3;
		for (int i = 0; i < 18; i++) {
			int childID = ID + i;
			addHoverText(childID, "Selecting this option Toggle " + (i + 1), "Select option", fonts, 0, 0, true, false,
					160);
			Widget t = Widget.interfaceCache[childID];
			t.clickable = true;
			container.setChild(i, childID, textX, textY);
			textY += 17;
			// Six rows of 17 px fit before textY passes 102, giving three columns 160 px apart.
			if (textY > 102) {
				textX+=160;
				textY = 3;
			}
		}

		// Reuses the same child ids 53501 to 53518, so both containers share one set of button
		// widgets and the second setChild call sets their layout again.
		container = getWidget(53519);
		ID = 53501;
		textX = -5;
		textY = 3;

		container.setChildCount(18);

		for (int i = 0; i < 18; i++) {
			int childID = ID + i;
			addHoverText(childID, "Selecting this option Toggle " + (i + 1), "Select option", fonts, 0, 0, true, false,
					160);
			Widget t = Widget.interfaceCache[childID];
			t.clickable = true;
			container.setChild(i, childID, textX, textY);
			textX += 160;
			// Two columns across, so 18 buttons make nine rows.
			if (textX >= 320) {
				textY += 17;
				textX = -5;
			}
		}

	}

}
