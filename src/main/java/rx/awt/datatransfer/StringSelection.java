/*
 * Wraps one string as clipboard content that answers only to the string flavor; any other flavor
 * gets null rather than an exception.
 */
package rx.awt.datatransfer;

/** Text on the clipboard, offered as {@link DataFlavor#stringFlavor}. */
public class StringSelection implements Transferable {
    private final String data;

    public StringSelection(String data) {
        this.data = data;
    }

    /** The text for the string flavor, null for any other. */
    @Override
    public Object getTransferData(DataFlavor flavor) {
        // The string is handed back as given, null included.
        return isDataFlavorSupported(flavor) ? data : null;
    }

    @Override
    public DataFlavor[] getTransferDataFlavors() {
        // A new array on each call, so callers may change it.
        return new DataFlavor[]{DataFlavor.stringFlavor};
    }

    @Override
    public boolean isDataFlavorSupported(DataFlavor flavor) {
        // Comparing from the constant's side means a null flavor gives false, not an exception.
        return DataFlavor.stringFlavor.equals(flavor);
    }
}
