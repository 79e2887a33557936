/*
 * Applies a server action to the static NightmareEffects state by reading an opcode followed by
 * its arguments.
 */
package rs.bank;

import rs.net.packet.action.Action;

public class NightmareVarpHandler extends Action {


	// 0: reset both bars, 1: set one bar's progress, 2: set a spark style slot
	@Override
	public void execute() {
		int a = readInt();
		if(a == 0) {
			NightmareEffects.goldProgress = 0;
			NightmareEffects.purpleProgress = 0;
		}
		if(a == 1) {
			int type = readInt();
			// The value is clamped to 0..457, the bar's maximum pixel width.
			int amount = Math.max(Math.min(readInt(), 457), 0);
			if(type == 0) {
				NightmareEffects.goldProgress = amount;
			} else if(type == 1) {
				NightmareEffects.purpleProgress = amount;
			}
		}
		if(a == 2) {
			int slot = readInt();
			// Wire value 0 clears the slot, and 1 or 2 select the first or second SparkStyle in
			// declaration order.
			int type = readInt()-1;
			if(type == -1) {
				NightmareEffects.styleSlots[slot] = null;
			} else {
				NightmareEffects.SparkStyle s = NightmareEffects.SparkStyle.values()[type];
				NightmareEffects.styleSlots[slot] = s;
			}
		}
	}

}
