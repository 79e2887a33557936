/*
 * Extends existing widget 2808 from the shared cache by rebuilding its child list three slots
 * larger. Every original child is kept, except 2810, which is moved off-screen. Three new config
 * buttons are appended. Widget 2808 must already be built before this runs.
 */
package rs.bank;

import rs.ui.BaseInterface;
import rs.ui.Widget;
import rs.raster.Archive;

public class SkillLampInterface extends BaseInterface {

	public SkillLampInterface(Archive[] dat) {
		super(dat);
	}

	@Override
	public void build() {
	    Widget parent = Widget.interfaceCache[2808];
        int size = parent.children.length;
        int slot = 0;
        int newsize = parent.children.length + 3;
        
        // The original arrays are captured before setChildCount, so the original ids and positions
        // stay readable while each slot is rewritten.
        int[] oldChildx = parent.childX;
        int[] oldChildy = parent.childY;
        int[] oldChildId = parent.children;
        
        parent.setChildCount(newsize);
        for(int index = 0; index < size; index++) {
            int oldChildX = oldChildx[index];
            int oldChildY = oldChildy[index];
            int childId = oldChildId[index];
            // Move child 2810 off-screen
            if(childId == 2810) {
                oldChildX = -500;
                oldChildY = -500;
            }
            parent.setChild(index, childId, oldChildX, oldChildY);
            slot++;
        }

        addConfigButton(18558, 18559, 1, 2, "skills/hunterlamp", 25, 25, "Advance hunter", 30, 1, 261);
        addConfigButton(18560, 18561, 1, 2, "skills/summoninglamp", 25, 25, "Advance summoning", 31, 1, 261);
        addConfigButton(18562, 18563, 1, 2, "skills/conslamp", 25, 25, "Advance construction", 32, 1, 261);
        
        // After the copy loop, slot equals the original child count. With 10 original children,
        // for example, the buttons land in slots 10, 11 and 12, at x 212, 276 and 244.
        parent.setChild(slot++, 18558, 212, 106);
        parent.setChild(slot++, 18560, 276, 106);
        parent.setChild(slot++, 18562, 244, 106);
	}
}
