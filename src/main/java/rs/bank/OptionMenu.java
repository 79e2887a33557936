/*
 * Static access to the option dialog: writes its row texts and makes it the open interface.
 */
package rs.bank;

import app.loot.Client;
import rs.ui.Widget;

/**
 * The "Select an option" dialog that OptionMenuInterface builds (6960): its option rows, set by
 * the server, and showing it.
 */
public final class OptionMenu {

	public static final String[] defaultOptions = {"Yes", "No"};
	/** The dialog's option rows. */
	private static final int[] ROWS = {30583, 30584};

	private OptionMenu() {
	}

	/** Writes {@code options} into the dialog's rows from row {@code slot}, the rest emptied. */
	public static void setOptions(int slot, String[] options) {
		for (int i = 0; i < ROWS.length; i++) {
			Widget row = Widget.forId(ROWS[i]);
			if (row != null && i >= slot) {
				// Rows before slot keep their contents. For example, slot 0 with {"Yes"} puts Yes
				// in 30583 and empties and hides 30584. Rows whose widget is missing are skipped.
				row.text = i - slot < options.length ? options[i - slot] : "";
				row.hidden = i - slot >= options.length;
			}
		}
	}

	/** Opens the dialog {@code id} in the chat area. */
	public static void show(int id) {
		Client.openInterfaceId = id;
	}
}
