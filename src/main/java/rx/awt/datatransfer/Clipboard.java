package rx.awt.datatransfer;

/**
 * Clipboard with text content support.
 * Uses in-memory storage on Android (no system clipboard access).
 */
public class Clipboard {

    private Transferable contents;

    /**
     * Starts with an empty string selection so getData and getText never meet a null contents.
     */
    public Clipboard() {
        contents = new StringSelection(""); // Default empty
    }

    public Clipboard(String name) {
        contents = new StringSelection("");
    }

    public synchronized void setContents(Transferable contents, ClipboardOwner owner) {
        // Null is ignored, which keeps contents non-null; the owner is never stored or notified.
        if (contents != null) this.contents = contents;
    }

    public synchronized Transferable getContents(Object requestor) {
        return contents;
    }

    public synchronized Object getData(DataFlavor flavor) {
        return contents.getTransferData(flavor);
    }

    /** Convenience: get plain text from clipboard. */
    public synchronized String getText() {
        // A flavor the contents do not supply may give null, which becomes an empty string.
        Object data = contents.getTransferData(DataFlavor.stringFlavor);
        return data != null ? data.toString() : "";
    }

    public String getName() { return "rx-clipboard"; }
}
