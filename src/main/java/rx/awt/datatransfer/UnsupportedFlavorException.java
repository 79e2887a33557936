package rx.awt.datatransfer;

/**
 * Stub AWT classes for Android.
 */
public class UnsupportedFlavorException extends Exception {

    public UnsupportedFlavorException(DataFlavor flavor) {
        // The message is the flavor's toString, or "null" when the flavor is null.
        super(String.valueOf(flavor));
    }
}
