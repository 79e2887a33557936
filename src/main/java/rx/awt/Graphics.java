/*
 * Draws AWT-style shapes, text and images onto an Android Canvas: either one fixed at construction
 * or, when only a live source of BufferedImage is set, a canvas of this object's own made on
 * demand for whichever image the source gives now. Each drawing call first reports itself through
 * drew or counted, then draws with the one shared Paint that fill and stroke reconfigure on every
 * use. The translation is kept in tx and ty alongside the canvas matrix, so it can be replayed
 * onto a new canvas or after a clip reset. create pairs with dispose: the copy saves the canvas
 * state and dispose restores it.
 */
package rx.awt;

import java.util.function.Supplier;

import rx.awt.image.BufferedImage;
import rx.awt.image.ImageObserver;

/** Minimal {@code java.awt.Graphics} subset, backed by a Canvas/Bitmap */
public class Graphics {
    /**
     * Reused by every fill and stroke call, each of which resets its style and colour, so a
     * returned Paint holds only until the next such call.
     */
    protected final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
    protected android.graphics.Canvas canvas;

    protected Supplier<BufferedImage> liveCanvas;
    /** With a live source, the canvas {@link #canvas()} made, and the image it is on. */
    private android.graphics.Canvas own;
    private BufferedImage ownFor;

    protected BufferedImage owner;

    private double tx, ty;
    protected Color color = Color.WHITE;
    protected Font font = new Font("Default", Font.PLAIN, 12);
    protected FontMetrics metrics = new FontMetrics(font);
    /**
     * Last clip set, in translated coordinates; null means none, and getClipBounds then reports
     * the whole canvas.
     */
    protected Rectangle clip;

    /**
     * Save level that rebase restores to, dropping any clip and translation applied above it; 1 is
     * the lowest level a Canvas has.
     */
    protected int clipBase = 1;
    /**
     * Set once this object holds a save level of its own on the canvas; only then does setClip
     * replace the clip instead of narrowing it.
     */
    private boolean owned;
    private android.graphics.Canvas savedOn;
    /**
     * Level returned by Canvas.save in fork, or -1 when dispose has nothing to restore.
     */
    private int restoreTo = -1;

    public android.graphics.Canvas canvas() {
        if (canvas != null) {
            return canvas;
        }
        BufferedImage live = liveCanvas == null ? null : liveCanvas.get();
        if (live == null) {
            return null;
        }
        // Asked on every call, as it marks the overlay drawn on for the next bitmap().
        live.canvas();
        if (live != ownFor) {
            // A canvas of this object's own on the image's overlay, so its translation and clip
            // reach no other Graphics on that image; it gets them again when the image changes.
            ownFor = live;
            own = live.newCanvas();
            // Recorded before the save below, so rebase can return to a state without this
            // object's translation or clip.
            clipBase = own.getSaveCount();
            own.save();
            owned = true;
            own.translate((float) tx, (float) ty);
            if (clip != null) {
                own.clipRect(clip.x, clip.y, clip.x + clip.width, clip.y + clip.height);
            }
        }
        return own;
    }

    protected BufferedImage target() {
        BufferedImage live = liveCanvas == null ? null : liveCanvas.get();
        return live != null ? live : owner;
    }

    public void setColor(Color c) {
        if (c != null) {
            this.color = c;
        }
    }

    public Color getColor() {
        return color;
    }

    public void setFont(Font f) {
        if (f == null) {
            return;
        }
        this.font = f;
        this.metrics = new FontMetrics(f);
    }

    public Font getFont() {
        return font;
    }

    public FontMetrics getFontMetrics() {
        return metrics;
    }

    public FontMetrics getFontMetrics(Font f) {
        return new FontMetrics(f);
    }

    protected android.graphics.Paint fill() {
        paint.setStyle(android.graphics.Paint.Style.FILL);
        paint.setColor(color.getRGB());
        return paint;
    }

    /** One pixel wide with square ends, as {@code Graphics2D} draws with its default stroke. */
    protected android.graphics.Paint stroke() {
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setStrokeCap(android.graphics.Paint.Cap.SQUARE);
        paint.setColor(color.getRGB());
        return paint;
    }

    /**
     * Counts the draw, then reports the canvas size and the untranslated region to Frames; callers
     * run it before drawing, so it happens even when the string or image turns out to be absent.
     */
    private void drew(int x, int y, int width, int height) {
        counted();
        android.graphics.Canvas c = canvas();
        if (c != null) {
            rx.android.Frames.drewOn(c.getWidth(), c.getHeight(), x, y, width, height);
        }
    }

    protected void counted() {
        rx.android.Frames.engineDrew();
        BufferedImage on = target();
        if (on != null) {
            on.drewOnce();
        }
    }

    public void fillRect(int x, int y, int width, int height) {
        drew(x, y, width, height);
        canvas().drawRect(x, y, x + width, y + height, fill());
    }

    public void drawRect(int x, int y, int width, int height) {
        drew(x, y, width, height);
        canvas().drawRect(x, y, x + width, y + height, stroke());
    }

    public void fillOval(int x, int y, int width, int height) {
        drew(x, y, width, height);
        canvas().drawOval(new android.graphics.RectF(x, y, x + width, y + height), fill());
    }

    public void drawOval(int x, int y, int width, int height) {
        drew(x, y, width, height);
        canvas().drawOval(new android.graphics.RectF(x, y, x + width, y + height), stroke());
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
        // Reports the line's bounding box: (10,5) to (2,9) gives x 2, y 5, width 8, height 4.
        drew(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
        canvas().drawLine(x1, y1, x2, y2, stroke());
    }

    public void drawString(String s, int x, int y) {
        // The region is an estimate of six units per character by twelve high, so "abc" reports 18
        // by 12; a null string is still counted and reported, with width 0, but not drawn.
        drew(x, y, s == null ? 0 : s.length() * 6, 12);
        if (s == null) {
            return;
        }
        android.graphics.Paint p = metrics.paint();
        p.setColor(color.getRGB());
        canvas().drawText(s, x, y, p);
    }

    public boolean drawImage(Image img, int x, int y, ImageObserver o) {
        drew(x, y, img == null ? 0 : Math.max(0, img.getWidth()), img == null ? 0 : Math.max(0, img.getHeight()));
        android.graphics.Bitmap bmp = img == null ? null : img.bitmap();
        // An image with no bitmap, such as a FailedImage, draws nothing, as one not yet loaded.
        if (bmp == null) {
            return false;
        }
        canvas().drawBitmap(bmp, x, y, null);
        return true;
    }

    public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver o) {
        drew(x, y, width, height);
        android.graphics.Bitmap bmp = img == null ? null : img.bitmap();
        if (bmp == null) {
            return false;
        }
        canvas().drawBitmap(bmp, new android.graphics.Rect(0, 0, bmp.getWidth(), bmp.getHeight()),
                new android.graphics.Rect(x, y, x + width, y + height), null);
        return true;
    }

    public void setClip(int x, int y, int w, int h) {
        clip = new Rectangle(x, y, w, h);
        android.graphics.Canvas c = canvas();
        if (c == null) {
            return;
        }
        // On a canvas not owned, clipRect intersects with the clip already there; once owned,
        // rebase first drops the old clip so the new one replaces it.
        if (!owned) {
            c.clipRect(x, y, x + w, y + h);
        } else {
            rebase(c);
            c.clipRect(x, y, x + w, y + h);
        }
    }

    public void clearClip() {
        clip = null;
        android.graphics.Canvas c = canvas();
        if (c != null && owned) {
            rebase(c);
        }
    }

    /**
     * Restores to clipBase, then saves again so the next rebase can return to the same level, and
     * replays tx and ty. If the restore throws, it is reported and the canvas gets neither the
     * save nor the translation.
     */
    private void rebase(android.graphics.Canvas c) {
        // Canvas save counts start at 1, and restoreToCount rejects anything lower.
        if (clipBase < 1) {
            clipBase = 1;
        }
        try {
            c.restoreToCount(clipBase);
        } catch (RuntimeException ex) {
            rx.android.Diagnostics.caught("Graphics.setClip rebasing to " + clipBase, ex);
            return;
        }
        c.save();
        if (tx != 0 || ty != 0) {
            c.translate((float) tx, (float) ty);
        }
    }

    /**
     * Makes the current save level this object's base, so later setClip and clearClip reset to the
     * state the caller had; with no canvas it does nothing.
     */
    protected void ownCanvas() {
        android.graphics.Canvas c = canvas();
        if (c == null) {
            return;
        }
        clipBase = c.getSaveCount();
        c.save();
        owned = true;
    }

    public Rectangle getClipBounds() {
        return clip != null ? clip.getBounds() : new Rectangle(0, 0, canvas().getWidth(), canvas().getHeight());
    }

    public Shape getClip() {
        return getClipBounds();
    }

    public void translate(int dx, int dy) {
        // The canvas is fetched first: one made by that call already carries the old offset.
        android.graphics.Canvas c = canvas();
        tx += dx;
        ty += dy;
        if (c != null) {
            c.translate(dx, dy);
        }
    }

    protected double translateX() {
        return tx;
    }

    protected double translateY() {
        return ty;
    }

    protected void inherit(Graphics from) {
        this.tx = from.tx;
        this.ty = from.ty;
    }

    /**
     * Moves to an absolute offset by applying the difference: from 10,5 to 25,0 the canvas
     * translates by 15,-5.
     */
    protected void translateTo(double x, double y) {
        android.graphics.Canvas c = canvas();
        if (c != null) {
            c.translate((float) (x - tx), (float) (y - ty));
        }
        this.tx = x;
        this.ty = y;
    }

    /**
     * The copy shares the fixed canvas, whose matrix already holds the translation, so tx and ty
     * are copied without translating again; the clip Rectangle reference is shared.
     */
    public Graphics create() {
        Graphics g = new Graphics(canvas);
        g.liveCanvas = liveCanvas;
        g.owner = owner;
        g.color = color;
        g.setFont(font);
        g.clip = clip;
        g.tx = tx;
        g.ty = ty;
        // A copy on a live source makes its own canvas, so only a fixed canvas is saved.
        g.fork(canvas);
        return g;
    }

    /**
     * Saves c and keeps the level to restore to: at a count of 3, save returns 3 and the count
     * becomes 4, so restoreTo is 3 and clipBase 4.
     */
    protected final void fork(android.graphics.Canvas c) {
        if (c == null) {
            return;
        }
        this.savedOn = c;
        this.restoreTo = c.save();
        this.clipBase = c.getSaveCount();
    }

    /**
     * Runs once, as restoreTo is reset first. It restores only while the saved canvas is still the
     * one canvas() gives, undoing each save, translation and clip made after the fork.
     */
    public void dispose() {
        int level = restoreTo;
        if (level < 0) {
            return;
        }
        restoreTo = -1;
        android.graphics.Canvas c = savedOn;
        savedOn = null;
        if (c == null || c != canvas()) {
            return;
        }
        try {
            c.restoreToCount(level);
        } catch (RuntimeException ex) {
            rx.android.Diagnostics.caught("Graphics.dispose restoring to " + level, ex);
        }
    }

    protected Graphics() {
    }

    protected Graphics(android.graphics.Canvas canvas) {
        this.canvas = canvas;
    }

    protected Graphics(android.graphics.Canvas canvas, BufferedImage owner) {
        this.canvas = canvas;
        this.owner = owner;
    }
}
