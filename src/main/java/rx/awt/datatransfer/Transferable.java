package rx.awt.datatransfer;

/**
 * Stub AWT classes for Android.
 */
public interface Transferable {
    /**
     * May return null for a flavor it does not support.
     */
    Object getTransferData(DataFlavor flavor);
    DataFlavor[] getTransferDataFlavors();
    boolean isDataFlavorSupported(DataFlavor flavor);
}
