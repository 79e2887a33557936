package rx.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One of the thin actions on the controls bar: go back, reload, show in another window, or hide
 * the bar.
 *
 * Each action is drawn with strokes rather than a glyph from a font.
 *
 * The press logic lives in a {@link Press} that knows nothing about Android, so the only thing
 * this class still reaches for is the drawing.
 */
public final class BarButton extends View {

    /**
     * Any value besides BACK, RELOAD and EXTERNAL draws as CLOSE.
     */
    public static final int BACK = 0;
    public static final int RELOAD = 1;
    public static final int EXTERNAL = 2;
    public static final int CLOSE = 3;

    /** Where the reload arc starts and how far it sweeps, in degrees. */
    public static final float ARC_FROM = -20f;
    /**
     * With ARC_FROM at -20 the arc ends at 270, the top of the circle, where the arrowhead is
     * drawn; arcEnd(-20, 290) gives 270.
     */
    public static final float ARC_SWEEP = 290f;

    private static final int INK = 0xFFEDEDED;
    /** Faint fill behind a pressed button. */
    private static final int PRESS = 0x24FFFFFF;

    private final int icon;
    private final Runnable action;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final Path head = new Path();
    private final Press press = new Press();

    public BarButton(Context context, int icon, String description, Runnable action) {
        super(context);
        this.icon = icon;
        this.action = action;
        setClickable(true);
        setContentDescription(description);
    }

    /** Follow the finger the whole way, so lifting off the edge is what cancels a tap. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a change in the pressed state needs a redraw, so compare before and after.
        boolean was = press.down();
        boolean fired = press.event(event.getActionMasked(),
                inside(event.getX(), event.getY(), getWidth(), getHeight()));
        if (press.down() != was) {
            invalidate();
        }
        if (fired && action != null) {
            action.run();
        }
        // Always consumed, so the moves and the lift after a down keep coming here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // A view not yet laid out has no size to draw in.
        if (width <= 0 || height <= 0) {
            return;
        }
        float cx = width / 2f;
        float cy = height / 2f;

        if (press.down()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(PRESS);
            canvas.drawCircle(cx, cy, Math.min(width, height) / 2f, paint);
        }

        // The glyph spans 0.26 of the shorter side each way from centre, about half the button
        // across.
        float glyph = Math.min(width, height) * 0.26f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke(Math.min(width, height)));
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(INK);

        switch (icon) {
            case BACK -> drawBack(canvas, cx, cy, glyph);
            case RELOAD -> drawReload(canvas, cx, cy, glyph);
            case EXTERNAL -> drawExternal(canvas, cx, cy, glyph);
            default -> drawClose(canvas, cx, cy, glyph);
        }
    }

    /** A left arrow, its shaft along the centre line. */
    private void drawBack(Canvas canvas, float cx, float cy, float size) {
        canvas.drawLine(cx + size, cy, cx - size, cy, paint);
        float wing = size * 0.62f;
        canvas.drawLine(cx - size, cy, cx - size * 0.1f, cy - wing, paint);
        canvas.drawLine(cx - size, cy, cx - size * 0.1f, cy + wing, paint);
    }

    /** Almost the whole circle, with a filled arrowhead at its top. */
    private void drawReload(Canvas canvas, float cx, float cy, float size) {
        box.set(cx - size, cy - size, cx + size, cy + size);
        canvas.drawArc(box, ARC_FROM, ARC_SWEEP, false, paint);

        head.reset();
        // The tip points right along the top of the circle, the direction the arc runs at its end.
        head.moveTo(cx + size * 0.62f, cy - size);
        head.lineTo(cx - size * 0.12f, cy - size - size * 0.4f);
        head.lineTo(cx - size * 0.12f, cy - size + size * 0.4f);
        head.close();
        // The head is filled, then the style goes back to stroke for whatever is drawn next.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(head, paint);
        paint.setStyle(Paint.Style.STROKE);
    }

    /** Stroke width for a button of this size, never thinner than two pixels. */
    public static float stroke(float size) {
        // E.g. a 48 px button gives 2.16 px; one of 30 px would give 1.35 and is held at 2.
        return Math.max(2f, size * 0.045f);
    }

    /** A box open at the top right, with an arrow leaving it towards the upper-right corner. */
    private void drawExternal(Canvas canvas, float cx, float cy, float size) {
        canvas.drawLine(cx - size, cy - size * 0.35f, cx - size, cy + size, paint);
        canvas.drawLine(cx - size, cy + size, cx + size * 0.35f, cy + size, paint);
        canvas.drawLine(cx - size * 0.35f, cy + size * 0.35f, cx + size, cy - size, paint);
        canvas.drawLine(cx + size * 0.1f, cy - size, cx + size, cy - size, paint);
        canvas.drawLine(cx + size, cy - size, cx + size, cy - size * 0.1f, paint);
    }

    private void drawClose(Canvas canvas, float cx, float cy, float size) {
        canvas.drawLine(cx - size, cy - size, cx + size, cy + size, paint);
        canvas.drawLine(cx + size, cy - size, cx - size, cy + size, paint);
    }

    /** Where an arc from {@code from} sweeping {@code sweep} ends, wrapped into [0, 360). */
    public static float arcEnd(float from, float sweep) {
        float end = (from + sweep) % 360f;
        // Java's % keeps the sign of the dividend, so a negative sum is shifted up: arcEnd(-20, 0)
        // gives 340.
        return end < 0 ? end + 360f : end;
    }

    /** Whether a point still counts as on the view, so lifting off the edge cancels the tap. */
    public static boolean inside(float x, float y, int width, int height) {
        // Right and bottom edges are exclusive, matching pixel coordinates 0 to width-1.
        return x >= 0 && y >= 0 && x < width && y < height;
    }

    /** Whole pixels for a length in dp, never rounding a hairline away to nothing. */
    public static int dp(float dp, float density) {
        // E.g. 0.3 dp at density 1 rounds to 0 and is raised to 1.
        return Math.max(1, Math.round(dp * density));
    }

    public static float densityOf(Context context) {
        try {
            return context.getResources().getDisplayMetrics().density;
        } catch (RuntimeException noResources) {
            return 1f;
        }
    }

    /**
     * The press machine, with no Android types: a finger going down arms it, only lifting while
     * still on the button fires, and dragging off disarms it until the finger comes back.
     */
    public static final class Press {
        private boolean down;

        public boolean down() {
            return down;
        }

        /**
         * One input event. {@code inside} is only meaningful on a move: it plays no part in
         * pressing or cancelling, only in whether a lift still fires. Returns true when a tap
         * completed, at which point the caller runs the action.
         */
        public boolean event(int action, boolean inside) {
            switch (action) {
                case MotionEvent.ACTION_DOWN -> {
                    down = true;
                    return false;
                }
                case MotionEvent.ACTION_MOVE -> {
                    // Sliding back inside re-arms the press, so the lift can still fire.
                    down = inside;
                    return false;
                }
                case MotionEvent.ACTION_UP -> {
                    boolean fired = down;
                    down = false;
                    return fired;
                }
                // Cancel and any other action disarm without firing.
                default -> {
                    down = false;
                    return false;
                }
            }
        }
    }
}
