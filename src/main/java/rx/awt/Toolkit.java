package rx.awt;

import rx.awt.datatransfer.Clipboard;
import rx.awt.image.ImageProducer;
import rx.awt.image.Images;

/**
 * Stub AWT classes for Android.
 * Toolkit — stub implementation with image loading and an in-memory clipboard.
 */
public class Toolkit {

    private static final Toolkit INSTANCE = new Toolkit();

    protected Toolkit() { }

    public static Toolkit getDefaultToolkit() {
        return INSTANCE;
    }

    /**
     * Static, so it sets the size for every caller; until it is called getScreenSize reports 0 by
     * 0.
     */
    public static void setScreenSize(int width, int height) {
        screenSize = new Dimension(width, height);
    }

    /**
     * Returns a copy, so callers that change it do not alter the stored size.
     */
    public Dimension getScreenSize() {
        return new Dimension(screenSize.width, screenSize.height);
    }

    public Insets getScreenInsets(GraphicsConfiguration gc) {
        return new Insets(0, 0, 0, 0);
    }

    /** Load an image from a file path. Returns a FailedImage if loading fails. */
    public Image getImage(String path) {
        // Never returns null for a path; a FailedImage marks a failed load instead.
        Image img = Images.fromFile(path);
        return img != null ? img : new FailedImage(path);
    }

    /** Create an image from raw bytes. */
    public Image createImage(byte[] data) {
        Image img = Images.fromBytes(data);
        // A null array is described as length 0, so building the label cannot throw.
        return img != null ? img : new FailedImage("byte[" + (data == null ? 0 : data.length) + "]");
    }

    /** Create an image from a producer. */
    public Image createImage(ImageProducer producer) {
        // Unlike the other loaders this one returns null, not a FailedImage, when the producer is
        // null.
        if (producer == null) return null;
        Image result = producer.produce();
        return result != null ? result : new FailedImage("ImageProducer produced nothing");
    }

    public void beep() {
        // No-op
    }

    public Clipboard getSystemClipboard() {
        return CLIPBOARD;
    }

    private static final Clipboard CLIPBOARD = new Clipboard("system");
    /**
     * Volatile so a size set on one thread is seen by readers on others.
     */
    private static volatile Dimension screenSize = new Dimension(0, 0);
}
