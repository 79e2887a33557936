package rs.overlay.toast;

import rs.net.packet.action.Action;
import rs.overlay2.RenderManager;

/**
 * Reads a title and two lines of text and shows them as a toast.
 */
public class MessageRequest extends Action {

    @Override
    public void execute() {
        // The three strings are read in this order: title, then the first line, then the second
        // line.
        String title = readString();
        String firstLine = readString();
        String secondLine = readString();
        // The toast is built from these strings, and its constructor measures them with the client
        // fonts.
        RenderManager.getInstance().getToastQueue().addMessage(title, firstLine, secondLine);
    }
}
