package rx.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.util.Random;

/**
 * A black backdrop with glow orbs rising from the bottom, plus an optional progress bar with
 * labels for the update check.
 *
 * <p>The orbs use two sprites ({@code orb 1} and {@code orb 2}), each recoloured into both
 * palette colours. They move up at 1..3 units per reference frame at 50&nbsp;fps, scaled to
 * the view height, and re-enter from the bottom at a random x once they leave the top.
 */
public final class UpdateGlow extends View {
    /** Vertical centre of the progress bar as a fraction of the view height. */
    public static final float BAR_Y = 0.84F;
    /** Bar width as a fraction of the view width. */
    public static final float BAR_WIDTH = 0.6F;
    /** Label text size in sp. */
    public static final float LABEL_SP = 15.0F;
    /** Size of the bar sprites; the bar height follows this ratio. */
    public static final int SPRITE_W = 500;
    public static final int SPRITE_H = 50;

    /** Reference view height the orb sprites are sized for. */
    public static final float CLIENT_H = 503.0F;
    /** Reference frame rate the orb speeds are given in. */
    public static final float CLIENT_FPS = 50.0F;
    public static final int ORBS = 50;
    /** Alpha used for the orb sprites (opaque). */
    public static final int ORB_ALPHA = 255;
    /** The base colour of the orb sprites that gets recoloured. */
    public static final int ORB_BASE = 0xFFB278D0;

    /** Glow colours the orbs are recoloured to. */
    public static final int[] PALETTE = {
        0xFF39FF14, // rgb(57,255,20)
        0xFF14FF50, // rgb(20,255,80)
    };

    private final Bitmap[] orbs = orbSprites();
    private final Random random = new Random();
    private final int[] look = new int[ORBS];            // sprite index: 0..1 normal, 2..3 fast
    private final float[] x = new float[ORBS];
    private final float[] y = new float[ORBS];
    private final int[] speed = new int[ORBS];           // 1..3 units per reference frame
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sprites = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();
    private final Rect src = new Rect();
    private final Rect dst = new Rect();
    private final Bitmap frame = sprite("loadframe", false);
    private final Bitmap fill = sprite("loadbar", true);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private boolean placed;
    private long last;
    /** Progress 0..1, or negative to hide the bar. */
    private volatile float progress = -1f;
    private volatile String labelLeft = "";
    private volatile String labelRight = "";

    public UpdateGlow(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        // Label colour: rgb(156,255,122).
        text.setColor(0xFF9CFF7A);
        text.setTextSize(LABEL_SP * density);
    }

    /**
     * Sets the bar progress (0..1, or negative to hide the bar); the next frame picks it up.
     */
    public void setProgress(float p) {
        progress = p;
    }

    public void setLabels(String left, String right) {
        // A null label is stored as "", so onDraw can call isEmpty without a null check.
        labelLeft = left == null ? "" : left;
        labelRight = right == null ? "" : right;
    }

    /** Label baseline: max(4, barHeight / 4) above the bar's top. */
    public static int labelBaseline(int barY, int barHeight) {
        // For example, barHeight 60 puts the baseline 15 above the bar, while barHeight 8 still
        // keeps it 4 above.
        return barY - Math.max(4, barHeight / 4);
    }

    /**
     * Recolours one packed pixel from the sprite's base colour to a glow colour: a pixel within
     * 140 of the base on every channel is shifted by its delta onto the target colour, and any
     * other pixel is kept. Alpha is kept.
     */
    public static int recolour(int pixel, int from, int to) {
        int r = (pixel >> 16) & 0xff;
        int g = (pixel >> 8) & 0xff;
        int b = pixel & 0xff;
        int fg = (from >> 8) & 0xff;
        int fb = from & 0xff;
        int tr = (to >> 16) & 0xff;
        int tg = (to >> 8) & 0xff;
        int tb = to & 0xff;
        int dr = r - ((from >> 16) & 0xff);
        int dg = g - fg;
        int db = b - fb;
        if (Math.abs(dr) <= 140 && Math.abs(dg) <= 140 && Math.abs(db) <= 140) {
            r = tr + dr;
            g = tg + dg;
            b = tb + db;
        }
        // The shift by the delta can leave 0..255, so each channel is clamped. For example, a
        // target green of 255 plus a green delta of 40 gives 295, which is stored as 255.
        return (pixel & 0xff000000) | Math.max(0, Math.min(255, r)) << 16
                | Math.max(0, Math.min(255, g)) << 8 | Math.max(0, Math.min(255, b));
    }

    /**
     * The orb sprites in each palette colour: index 0..1 are {@code orb 1}, 2..3 are
     * {@code orb 2} (the fast looks).
     */
    private static Bitmap[] orbSprites() {
        Bitmap[] sprites = new Bitmap[4];
        for (int i = 0; i < 2; i++) {
            for (int c = 0; c < PALETTE.length; c++) {
                // The slot is i * 2 + c, which fills the 4 slots only while PALETTE holds exactly
                // two colours.
                sprites[i * 2 + c] = orb("orb " + (i + 1), PALETTE[c]);
            }
        }
        return sprites;
    }

    private static Bitmap orb(String name, int to) {
        try (InputStream in = UpdateGlow.class.getResourceAsStream("/assets/" + name + ".png")) {
            // A missing resource or an undecodable image gives null. The orb is then sized 0 and
            // never drawn.
            Bitmap original = in == null ? null : BitmapFactory.decodeStream(in);
            if (original == null) {
                return null;
            }
            int w = original.getWidth();
            int h = original.getHeight();
            int[] px = new int[w * h];
            original.getPixels(px, 0, w, 0, 0, w, h);
            for (int i = 0; i < px.length; i++) {
                px[i] = recolour(px[i], ORB_BASE, to);
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(px, 0, w, 0, 0, w, h);
            return out;
        } catch (Exception e) {
            Log.w("rx-update", "no " + name, e);
            return null;
        }
    }

    private void pick(int i) {
        look[i] = random.nextInt(4);
        // Looks 2..3 are the fast orbs, which lean towards speed 3.
        speed[i] = speedFor(look[i] >= 2, random);
    }

    /** Speed for a new orb: 1..3 at random; a fast orb gets 3 half the time. */
    public static int speedFor(boolean fastOrb, Random random) {
        // A fast orb takes 3 outright half the time, and otherwise draws 1..3 like a normal orb.
        // So it ends up at speed 3 two times in three, while a normal orb does one time in three.
        return !fastOrb || !random.nextBoolean() ? random.nextInt(3) + 1 : 3;
    }

    private static Bitmap sprite(String name, boolean greenify) {
        try (InputStream in = UpdateGlow.class.getResourceAsStream("/assets/" + name + ".png")) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            // The frame is loaded without recolouring. A missing image returns null, and onDraw
            // then draws the plain fallback shapes.
            if (bitmap == null || !greenify) {
                return bitmap;
            }
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            int[] px = new int[w * h];
            bitmap.getPixels(px, 0, w, 0, 0, w, h);
            for (int i = 0; i < px.length; i++) {
                px[i] = toGreen(px[i]);
            }
            Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            out.setPixels(px, 0, w, 0, 0, w, h);
            return out;
        } catch (Exception e) {
            Log.w("rx-update", "no " + name + "; drawing a plain bar", e);
            return null;
        }
    }

    /**
     * Keeps alpha and red, moves blue into green and copies red into blue, which turns blue
     * bar art green.
     */
    public static int toGreen(int pixel) {
        int lum = (pixel >> 16) & 0xff;
        // For example, 0xFF4796D5 becomes 0xFF47D547: red 0x47 stays, blue 0xD5 moves into green,
        // and red is copied into blue.
        return (pixel & 0xff000000) | (lum << 16) | ((pixel & 0xff) << 8) | lum;
    }

    /** Fill width for a progress fraction, capped at 1; zero or negative gives nothing. */
    public static float filled(float p, float width) {
        // For example, p 1.5 on width 600 gives 600, and p 0.25 gives 150.
        return p > 0 ? Math.min(p, 1f) * width : 0f;
    }

    /** Bar height from its width at the 500x50 sprite ratio, at least 1. */
    public static int barHeight(int barWidth) {
        // For example, width 600 gives 600 * 50 / 500 = 60. Width 5 would give 0, which becomes 1.
        return Math.max(1, barWidth * SPRITE_H / SPRITE_W);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.nanoTime();
        // Time since the last drawn frame, capped against hitches; the first frame steps nothing.
        float dt = last == 0 ? 0f : Math.min((now - last) / 1e9f, 0.1f);
        last = now;

        int w = getWidth();
        int h = getHeight();
        canvas.drawColor(0xFF000000);
        // Orb sizes and speeds are given for a CLIENT_H tall view and scaled to the real height.
        float scale = h / CLIENT_H;

        // Placement waits for a laid-out view, because x and y are scattered over w and h, which
        // are 0 before layout.
        if (!placed && w > 0 && h > 0) {
            for (int i = 0; i < ORBS; i++) {
                pick(i);
                x[i] = random.nextFloat() * w; // anywhere
                y[i] = random.nextFloat() * h; // scattered at start; re-seeds come from below
            }
            placed = true;
        }

        // The sprites paint is shared with the bar bitmaps, so its alpha is reset to 255
        // afterwards.
        sprites.setAlpha(ORB_ALPHA);
        for (int i = 0; i < ORBS; i++) {
            // For example, speed 2 at dt 0.02 s and scale 1 moves 2 * 50 * 0.02 = 2 units up.
            y[i] -= speed[i] * CLIENT_FPS * dt * scale; // units per frame x 50 fps
            Bitmap orb = orbs[look[i]];
            float sw = orb == null ? 0 : orb.getWidth() * scale;
            float sh = orb == null ? 0 : orb.getHeight() * scale;
            // Once an orb has left the top it comes back in at the bottom edge at a random x.
            if (y[i] + sh < 0) {
                pick(i);
                orb = orbs[look[i]];
                sw = orb == null ? 0 : orb.getWidth() * scale;
                // The max(1f, ...) keeps the random range positive when a scaled sprite is wider
                // than the view.
                x[i] = random.nextFloat() * Math.max(1f, w - sw);
                // Setting y to h puts the orb's top at the bottom edge, so it rises into view
                // instead of appearing mid-screen.
                y[i] = h;
            }
            if (orb != null && drawn(speed[i])) {
                // The sprite is scaled into sw x sh, with x and y as its top-left corner.
                dst.set((int) x[i], (int) y[i], (int) (x[i] + sw), (int) (y[i] + sh));
                canvas.drawBitmap(orb, null, dst, sprites);
            }
        }
        sprites.setAlpha(255);

        // Progress bar: frame, labels and fill on top of the orbs.
        float p = progress;
        if (p >= 0) {
            int barWidth = (int) (w * BAR_WIDTH);
            int barHeight = barHeight(barWidth);
            int left = (w - barWidth) / 2;
            // The bar is centred on h * BAR_Y, with integer pixels truncated.
            int top = (int) (h * BAR_Y) - barHeight / 2; // the centred bar's top-left corner
            int fillPx = (int) filled(p, barWidth);

            dst.set(left, top, left + barWidth, top + barHeight);
            if (frame != null) {
                canvas.drawBitmap(frame, null, dst, sprites);
            } else {
                paint.setColor(0xFF1A1A1A);
                rect.set(left, top, left + barWidth, top + barHeight);
                canvas.drawRoundRect(rect, barHeight / 6f, barHeight / 6f, paint);
            }

            // Labels above the bar: one left-aligned, one right-aligned.
            int textY = labelBaseline(top, barHeight);
            // Each volatile label is read once, so the empty check, the measure and the draw all
            // see the same string even if setLabels runs meanwhile.
            String shownLeft = labelLeft;
            String shownRight = labelRight;
            if (!shownLeft.isEmpty()) {
                canvas.drawText(shownLeft, left, textY, text);
            }
            if (!shownRight.isEmpty()) {
                canvas.drawText(shownRight, left + barWidth - text.measureText(shownRight), textY, text);
            }

            if (fillPx > 0) {
                dst.set(left, top, left + fillPx, top + barHeight);
                if (fill != null) {
                    // The source width is the same fraction of the 500-wide sprite as the fill is
                    // of the bar. For example, barWidth 600 and fillPx 300 give 300 * 500 / 600 =
                    // 250. The minimum of 1 keeps the source rect from being empty for a tiny
                    // fill.
                    src.set(0, 0, Math.max(1, fillPx * SPRITE_W / barWidth), SPRITE_H);
                    canvas.drawBitmap(fill, src, dst, sprites);
                } else {
                    paint.setColor(toGreen(0xFF4796D5));
                    int inset = barHeight / 5;
                    // The right edge is never less than left + 2 * inset, so the rect keeps a
                    // positive width even when fillPx is smaller than the inset.
                    rect.set(left + inset, top + inset, left + Math.max(fillPx - inset, inset * 2), top + barHeight - inset);
                    canvas.drawRoundRect(rect, barHeight / 8f, barHeight / 8f, paint);
                }
            }
        }
        // Invalidating on every draw keeps the animation running continuously while the view is
        // shown.
        invalidate();
    }

    /** Orbs at speed 1, 2 or 3 are drawn. */
    public static boolean drawn(int speed) {
        return speed >= 1 && speed <= 3;
    }
}
