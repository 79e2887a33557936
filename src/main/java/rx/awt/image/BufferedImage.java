package rx.awt.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.android.Frames;
import rx.android.OverlayProbe;
import rx.android.Overlays;
import rx.awt.Graphics;
import rx.awt.Graphics2D;
import rx.awt.Image;

/**
 * Pixels are ARGB ints in {@link #data}. Graphics draws onto an overlay
 * bitmap; {@link #bitmap()} uploads the pixels to a cached {@link Bitmap} and
 * composites the overlay onto it, and {@link #pixelsNow()} reads the overlay
 * over the pixels with {@link #over(int, int)}.
 */
public class BufferedImage extends Image implements RenderedImage {
    public static final int TYPE_INT_RGB = 1;
    public static final int TYPE_INT_ARGB = 2;
    public static final int TYPE_INT_ARGB_PRE = 3;

    private final int width;
    private final int height;
    private final int type;
    /** The pixels; also the array inside the {@link DataBuffer} of {@link #raster}. */
    private final int[] pixels;
    private final ColorModel colorModel;
    private final WritableRaster raster;
    private boolean dirty = true;

    public BufferedImage(int width, int height, int type) {
        this.width = width; this.height = height; this.type = type;
        this.pixels = new int[width * height];
        // Only TYPE_INT_RGB has an alpha mask of 0; both ARGB types have alpha.
        this.colorModel = new DirectColorModel(32, 0x00FF0000, 0x0000FF00, 0x000000FF, type == TYPE_INT_RGB ? 0 : 0xFF000000);
        // The raster wraps the same array, so writes through it reach the pixels without setting
        // dirty or moving revision.
        this.raster = new WritableRaster(new SampleModel(width, height), new DataBufferInt(pixels, pixels.length));
    }

    /** Size, type and pixels are taken from the colour model and raster; the
     * properties are ignored. */
    public BufferedImage(ColorModel cm, WritableRaster raster, boolean premultiplied, Hashtable<?, ?> properties) {
        this.colorModel = cm;
        this.raster = raster;
        this.width = raster.getWidth();
        this.height = raster.getHeight();
        // Any model with alpha is reported as TYPE_INT_ARGB, even when premultiplied is true.
        this.type = cm.hasAlpha() ? TYPE_INT_ARGB : TYPE_INT_RGB;
        this.pixels = raster.intData();
        // A buffer smaller than the raster would be read with the wrong row
        // pitch instead of failing.
        if (pixels != null && pixels.length < width * height) {
            throw new IllegalArgumentException("raster is " + width + "x" + height
                    + " = " + (width * height) + " pixels but the buffer holds "
                    + pixels.length + " -- every read of this image would use the wrong row pitch");
        }
    }

    /**
     * Numbers images for {@link #id()}. Images a Graphics is taken on are kept
     * in a ledger of weak references, with counts of what was done to them,
     * which {@link #ledger()} reports.
     */
    private static final AtomicInteger SERIAL = new AtomicInteger();

    /**
     * Serials start at 1 and go up across all instances and threads.
     */
    private final int serial = SERIAL.incrementAndGet();

    private long graphicsTaken;
    private long graphicsOps;
    private long composites;
    private long uploads;

    private boolean registered;
    private static final List<WeakReference<BufferedImage>> LIVE = new ArrayList<>();
    /**
     * Most images the ledger holds. When it is full, dead references are
     * reaped; if it is still full, the image is not recorded.
     */
    private static final int LEDGER_LIMIT = 64;

    /** Records that a Graphics was taken on this image. */
    void graphicsTaken() {
        register();
        graphicsTaken++;
    }

    /** A short name for this image: {@code 33x33 #4}. */
    public String id() {
        return width + "x" + height + " #" + serial;
    }

    private void register() {
        // Each image is added to the ledger at most once, even if it was not recorded because the
        // ledger was full.
        if (registered) return;
        registered = true;
        synchronized (LIVE) {
            // Dead references are reaped only when the ledger is full, so clearing is delayed and
            // ordinary adds stay cheap.
            if (LIVE.size() >= LEDGER_LIMIT) {
                Iterator<WeakReference<BufferedImage>> it = LIVE.iterator();
                while (it.hasNext()) {
                    if (it.next().get() == null) it.remove();
                }
                if (LIVE.size() >= LEDGER_LIMIT) return;
            }
            LIVE.add(new WeakReference<BufferedImage>(this));
        }
    }

    /** One line per live image in the ledger that has been drawn on, with its counts. */
    public static String ledger() {
        StringBuilder sb = new StringBuilder();
        synchronized (LIVE) {
            for (WeakReference<BufferedImage> ref : LIVE) {
                BufferedImage b = ref.get();
                // Images with no Graphics taken and no ops are left out of the report.
                if (b == null || (b.graphicsOps == 0 && b.graphicsTaken == 0)) continue;
                sb.append(b.id()).append(" : ")
                        .append(b.graphicsTaken).append(" Graphics taken, ")
                        .append(b.graphicsOps).append(" ops, ")
                        .append(b.composites).append(" composited, ")
                        .append(b.uploads).append(" uploads\n");
            }
        }
        return sb.length() == 0 ? "(no image has ever had a Graphics taken on it)"
                : sb.toString().trim();
    }

    @Override
    public int getWidth(ImageObserver o) { return width; }
    @Override
    public int getHeight(ImageObserver o) { return height; }
    @Override
    public int getWidth() { return width; }
    @Override
    public int getHeight() { return height; }
    public int getType() { return type; }
    public ColorModel getColorModel() { return colorModel; }
    public WritableRaster getRaster() { return raster; }
    public int[] data() { return pixels; }

    /**
     * What a reader of this image should see: the pixels alone, or, once
     * Graphics has drawn on the overlay, the overlay composited over them.
     * The composite is rebuilt only when {@link #revision} has moved.
     */
    public int[] pixelsNow() {
        if (canvasBacked && overlay != null) {
            int n = width * height;
            // The composite is rebuilt if it is missing, too small, or built at an older revision.
            // Drawing on the overlay moves revision only through drewOnce, so drawing that skips
            // drewOnce is not seen here.
            if (shown == null || shown.length < n || !fresh(shownAt, revision)) {
                composite();
            }
            return shown;
        }
        return pixels;
    }

    /** Builds {@link #shown}: the overlay laid over the pixels, at the current revision. */
    private void composite() {
        int n = width * height;
        if (shown == null || shown.length < n) shown = new int[n];
        overlay.getPixels(shown, 0, width, 0, 0, width, height);
        // A pixel of the overlay is laid over the pixel below it; where the overlay is
        // fully transparent, the underlying pixel shows through.
        for (int i = 0; i < n; i++) shown[i] = over(shown[i], type == TYPE_INT_RGB ? pixels[i] | 0xFF000000 : pixels[i]);
        shownAt = revision;
    }

    /** The pixel as {@link #pixelsNow()} shows it, opaque for a TYPE_INT_RGB image. */
    public int getRGB(int x, int y) {
        int argb = pixelsNow()[y * width + x];
        // Alpha is forced on read so that TYPE_INT_RGB pixels stored with alpha 0 read as opaque.
        return type == TYPE_INT_RGB ? argb | 0xff000000 : argb;
    }

    public void setRGB(int x, int y, int argb) {
        pixels[y * width + x] = argb;
        dirty = true;
        revision++;
    }

    public void setRGB(int x, int y, int w, int h, int[] rgbArray, int off, int scansize) {
        // Row y0 is read from off + y0 * scansize and written to row y + y0 starting at column x.
        // The bounds are not checked beyond what arraycopy does.
        for(int y0 = 0; y0 < h; y0++)
            System.arraycopy(rgbArray, y0 * scansize + off,
                    pixels, (y + y0) * width + x, w);
        dirty = true;
        revision++;
    }

    /** Bumped by every write to {@link #pixels} and by {@link #drewOnce()}. */
    private long revision;
    /** The composite {@link #pixelsNow()} last built, and the revision it was built at. */
    private int[] shown;
    private long shownAt = -1L;

    /** Recreates the cached bitmap if it is gone, and drops an overlay that no longer fits. */
    private void ensureBitmap() {
        if (cached == null || cached.isRecycled()) {
            // Width and height are clamped to at least 1 because Bitmap will not create a
            // zero-sized bitmap; a 0x5 image gets a 1x5 bitmap.
            cached = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            surfaceCanvas = null;
            uploaded = Long.MIN_VALUE;
        }
        // An overlay whose size no longer matches is dropped along with its drawing, and is made
        // again by the next canvas call.
        if (this.overlay != null && (overlay.isRecycled()
                || overlay.getWidth() != Math.max(1, width)
                || overlay.getHeight() != Math.max(1, height)))
            { this.overlay = null; overlayCanvas = null;
                overlayDrawn = false; }
    }

    private boolean canvasBacked;

    /** What Graphics draws on, created the first time a canvas is asked for. */
    private Bitmap overlay;
    private Canvas overlayCanvas;
    /** The bitmap {@link #bitmap()} hands out, and a canvas on it for compositing. */
    private Bitmap cached;
    private Canvas surfaceCanvas;
    /** Set when something may have been drawn on {@link #overlay} and not yet
     * composited onto {@link #cached}. {@link #bitmap()} composites it and
     * erases the overlay. */
    private boolean overlayDrawn;

    /** Fingerprint of the pixels last uploaded to {@link #cached}. */
    private long uploaded = Long.MIN_VALUE;
    /** {@link #pixels} with alpha forced, for uploading a TYPE_INT_RGB image. */
    private int[] opaque;

    /** The pixels to upload: the array itself for an image with alpha, and
     * for a TYPE_INT_RGB one the same pixels made opaque. */
    public int[] uploadSnapshot() {
        if (type != TYPE_INT_RGB) return pixels;
        if (!announced) {
            announced = true;
            Log.i("rx.awt", "forcing opaque on a TYPE_INT_RGB image " + width + "x" + height + " -- rs/l/F's raster, as intended");
        }
        int n = width * height;
        // The buffer is reused between calls and only grows.
        if (opaque == null || opaque.length < n) opaque = new int[n];
        for (int i = 0; i < n; i++) opaque[i] = pixels[i] | 0xFF000000;
        return opaque;
    }

    /** {@link #uploadSnapshot()} logs the forced-opaque case only once. */
    private static boolean announced;

    /** FNV-1a over the pixels. */
    private long fingerprint() {
        long h = 0xcbf29ce484222325L;
        // Every call hashes all the pixels, so bitmap always costs time in proportion to the image
        // size.
        for (int i = 0; i < pixels.length; i++) h = (h ^ pixels[i]) * 0x100000001b3L;
        return h;
    }

    /**
     * The image as a bitmap: the pixels, uploaded unless a canvas-backed image
     * has not changed since the last upload, with any pending overlay drawing
     * composited on top.
     */
    @Override
    public Bitmap bitmap() {
        ensureBitmap();
        final long fp = fingerprint();
        // An image that is not canvas-backed is uploaded on every call. A canvas-backed one is
        // uploaded only when the fingerprint changes, so a hash collision would leave an old
        // bitmap in place.
        final boolean changed = !canvasBacked || fp != uploaded;
        if (changed) {
            cached.setPixels(uploadSnapshot(), 0, width, 0, 0, width, height);
            uploaded = fp;
            Frames.imageUploaded();
            uploads++;
        } else {
            Frames.imageUnchanged();
        }
        if (overlayDrawn) {
            OverlayProbe.beforeComposite(this, overlay, overlayCanvas);
            // The compositing canvas is made lazily and set back to null whenever cached is
            // recreated.
            if (surfaceCanvas == null) surfaceCanvas = new Canvas(cached);
            surfaceCanvas.drawBitmap(overlay, 0, 0, null);
            // The overlay is erased after it is composited. Drawing that has been composited is
            // first laid into pixels, so later uploads and reads keep it.
            composite();
            System.arraycopy(shown, 0, pixels, 0, width * height);
            uploaded = fingerprint();
            revision++;
            overlay.eraseColor(android.graphics.Color.TRANSPARENT);
            overlayDrawn = false;
            Frames.overlayComposited();
            composites++;
        }
        dirty = false;
        return cached;
    }

    /** A canvas on this image's overlay, creating the overlay if needed. The
     * overlay is then treated as drawn on and is composited by the next
     * {@link #bitmap()}. */
    public Canvas canvas() {
        ensureBitmap();
        if (overlay == null) {
            overlay = Bitmap.createBitmap(Math.max(1, width),
                    Math.max(1, height), Bitmap.Config.ARGB_8888);
            overlayCanvas = new Canvas(overlay);
        }
        canvasBacked = true;
        // Handing out the canvas marks the overlay as drawn on, even if nothing is drawn on it
        // later.
        overlayDrawn = true;
        register();
        return overlayCanvas;
    }

    
    @Override
    public Graphics getGraphics() {
        return createGraphics();
    }

    /**
     * A new Canvas on the overlay, which is then treated as drawn on, so that the clip and matrix
     * of whoever draws with it do not carry over to overlayCanvas or to any other Graphics.
     */
    public Canvas newCanvas() {
        canvas();
        return new Canvas(overlay);
    }

    /** A Graphics2D drawing on the overlay, clipped as {@link Overlays} asks. */
    public Graphics2D createGraphics() {
        graphicsTaken();
        Graphics2D g = Graphics2D.onCanvas(newCanvas(), this);
        int[] clip = Overlays.clipForThisLayer();
        if (clip != null) {
            g.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        return g;
    }
    
    /** The overlay's pixel at (x, y), or 0 when there is no overlay or the point is outside it. */
    public int layerPixel(int x, int y) {
        if (overlay == null || x < 0 || y < 0 || x >= overlay.getWidth() || y >= overlay.getHeight()) return 0;
        int[] p = new int[1];
        overlay.getPixels(p, 0, 1, x, y, 1, 1);
        return p[0];
    }

    /** Records a Graphics op and bumps {@link #revision}. */
    public void drewOnce() {
        graphicsOps++;
        revision++;
    }

    @Override
    public Image getScaledInstance(int w, int h, int hints) {
        BufferedImage res = new BufferedImage(w, h, type);
        // Nearest-neighbour scaling
        for(int py = 0; py < h; py++) {
            // The long multiply keeps py * height from overflowing int; sy = floor(py * height /
            // h), for example a height of 10 scaled to 4 reads rows 0, 2, 5 and 7.
            int sy = (int)((long)py * this.height / h);
            for(int px = 0; px < w; px++) {
                int sx = (int)((long)px * this.width / w);
                // Only pixels are sampled, so drawing that is still on the overlay is not in the
                // scaled image.
                res.pixels[py * w + px] = this.pixels[sy * this.width + sx];
            }
        }
        return res;
    }
    
    /** Whether something shown at {@code shownAt} is still current at {@code writtenAt}. */
    public static boolean fresh(long shownAt, long writtenAt) {
        // Equality, not order: any change of revision makes the composite stale.
        return shownAt == writtenAt;
    }

    /**
     * Source-over of {@code src} onto {@code dst}, both non-premultiplied ARGB.
     */
    public static int over(int src, int dst) {
        int a = src >>> 24;
        // Fully opaque and fully transparent sources return early without the division.
        if (a == 255) return src;
        if (a == 0) return dst;
        // The destination's alpha is scaled by what the source leaves, with integer division; for
        // a = 128 over an opaque dst, da = 255 * 127 / 255 = 127.
        int da = (dst >>> 24) * (255 - a) / 255;
        // Guards the division below; as a is at least 1 here, this is defensive.
        if (da + a == 0) return 0;
        int r = ((((src >> 16) & 0xFF) * a + ((dst >> 16) & 0xFF) * da) / (a + da));
        int g = ((((src >> 8) & 0xFF) * a + ((dst >> 8) & 0xFF) * da) / (a + da));
        int b = (((src & 0xFF) * a + (dst & 0xFF) * da) / (a + da));
        // The channels are averaged by alpha, so the result stays non-premultiplied.
        return (a + da) << 24 | r << 16 | g << 8 | b;
    }
}
