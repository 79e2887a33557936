package rx.awt;

import android.graphics.Bitmap;

import rx.awt.image.ImageObserver;

/**
 * Marker for an image that failed to load: it has no bitmap and reports a size of -1.
 */
public final class FailedImage extends Image {

    private final String source;

    public FailedImage(final String source) {
        this.source = source;
    }

    @Override
    public String toString() {
        return "FailedImage(" + source + ")";
    }

    @Override
    public Bitmap bitmap() {
        return null;
    }

    @Override
    public int getHeight() {
        // Callers can test for a negative size to detect a failed load.
        return -1;
    }

    @Override
    public int getHeight(ImageObserver observer) {
        return -1;
    }

    @Override
    public int getWidth() {
        return -1;
    }

    @Override
    public int getWidth(ImageObserver observer) {
        return -1;
    }
}
