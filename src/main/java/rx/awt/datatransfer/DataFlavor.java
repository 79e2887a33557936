/*
 * A flavor is identified only by its MIME type string, so two flavors built from the same type are
 * equal and hash alike.
 */
package rx.awt.datatransfer;

/**
 * Stub AWT classes for Android.
 */
public class DataFlavor {

    public static final DataFlavor stringFlavor = new DataFlavor("text/plain");

    private final String mimeType;

    public DataFlavor(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    @Override
    public boolean equals(Object obj) {
        // Needs a non-null MIME type on both sides, and hashCode needs it too.
        return obj instanceof DataFlavor && ((DataFlavor) obj).mimeType.equals(mimeType);
    }

    @Override
    public int hashCode() {
        return mimeType.hashCode();
    }
}
