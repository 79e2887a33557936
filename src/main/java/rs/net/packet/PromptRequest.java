/*
 * Reads a prompt's kind, its name flag and its title, and asks the client to open that prompt.
 */
package rs.net.packet;

import rs.gui.Launcher;
import rs.net.packet.action.Action;

/**
 * Opens a typed prompt over the chat line: its kind (a byte: 1 amount, 2 text, 3 item search, 4
 * spawn amount, 5 fuse amount, 6 custom), whether it asks for a name (a byte, 1 yes) and its title
 * (a string). Enter sends what is typed back as a "::prompt" command.
 */
public class PromptRequest extends Action {
    @Override
    public void execute() {
        int kind = readByte();
        boolean name = readByte() == 1;
        // The title string is read last, after the two bytes, matching the payload order.
        Launcher.getInstance().getClient().openPrompt(kind, name, readString());
    }
}
