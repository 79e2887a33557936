/*
 * Handles an incoming action by reading an integer option. Option 0 resets slot 0 to the defaults.
 * Option 1 reads a slot, a count and that many strings, then stores them. Option 2 shows a menu.
 * Any other option does nothing.
 */
package rs.bank;

import rs.net.packet.action.Action;

public class ScriptCommandHandler extends Action {

	@Override
	public void execute() {
		int option = readInt();
		if(option == 0) {
			OptionMenu.setOptions(0, OptionMenu.defaultOptions);
		}
		if(option == 1) {
			int slot = readInt();
			int length = readInt();
			String[] options = new String[length];
			for(int i = 0;i<options.length;i++) {
				options[i] = readString();				
			}
			OptionMenu.setOptions(slot, options);
		}
		if(option == 2) {
			OptionMenu.show(readInt());
		}
	}

}
