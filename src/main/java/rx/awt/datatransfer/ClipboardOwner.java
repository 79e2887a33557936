package rx.awt.datatransfer;

/**
 * Stub AWT classes for Android.
 */
public interface ClipboardOwner {
    /**
     * Never called by Clipboard, which does not keep owners.
     */
    void lostOwnership(Clipboard clipboard, Transferable contents);
}
