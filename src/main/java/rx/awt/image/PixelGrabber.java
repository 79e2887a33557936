/*
 * Copies a rectangle of a BufferedImage's packed ARGB pixels into an int array, clipped to the
 * image's bounds. A caller builds it with the region, calls grabPixels to do the copy, then reads
 * getPixels; a null target array is allocated on the first grab and kept.
 */
package rx.awt.image;

import rx.awt.Image;

/** Grabs a sub-rectangle of a {@link BufferedImage}'s pixels as packed ARGB. */
public class PixelGrabber implements ImageConsumer {
    private final Image image;
    private final int x, y, width, height, offset, scansize;
    private int[] pixels;

    public PixelGrabber(Image img, int x, int y, int w, int h, int[] pixels, int off, int scans) {
        this.image = img;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.pixels = pixels;
        this.offset = off;
        this.scansize = scans;
    }

    public PixelGrabber(Image img, int x, int y, int w, int h, boolean forceRGB) {
        this(img, x, y, w, h, null, 0, w);
    }

    public boolean grabPixels() {
        if (!(image instanceof BufferedImage))
            return false;
        BufferedImage b = (BufferedImage) image;
        // A non-positive scansize falls back to the region width as the row stride.
        int scans = (scansize > 0) ? scansize : width;
        if (pixels == null)
            pixels = new int[Math.max(0, offset + Math.max(0, height) * scans)];
        int[] src = b.pixelsNow();
        int imgW = b.getWidth(), imgH = b.getHeight();
        if (src == null || imgW <= 0 || imgH <= 0)
            return false;
        // Clips the region to the image: an image 10 wide with x 8 and width 5 copies 2 columns.
        int rows = Math.min(height, imgH - y), cols = Math.min(width, imgW - x);
        if (rows <= 0 || cols <= 0)
            return false;
        for (int row = 0; row < rows; row++) {
            int sourcePos = (y + row) * imgW + x;
            int targetPos = offset + row * scans;
            // A row that would run past the target ends the copy, and the grab still reports true.
            if (targetPos < 0 || targetPos + cols > pixels.length)
                break;
            System.arraycopy(src, sourcePos, pixels, targetPos, cols);
        }
        return true;
    }

    public boolean grabPixels(long ms) {
        return grabPixels();
    }

    public Object getPixels() {
        return pixels;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public ColorModel getColorModel() {
        return new DirectColorModel(32, 0xFF0000, 0x00FF00, 0x0000FF, 0xFF000000);
    }

    public int getStatus() {
        return 32;   // all bits
    }
}
