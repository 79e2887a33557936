/*
 * Paints the Settings model's visible rows and turns touch sequences into actions. Row data comes
 * from ClientControls.read through refresh; value changes go to ClientControls, while opening
 * groups and scrolling change only the local model. A press on a slider slides on down and on each
 * move, then settles through tap on lift; other presses become taps only if the finger did not
 * scroll.
 */
package rx.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * The settings surface: draws the {@link Settings} rows that {@link ClientControls#read} gives, and routes a tap to
 * what it landed on (a switch toggles, an option steps, a group opens, a slider slides and settles on lifting).
 */
public final class SettingsView extends View {
    private static final int BACK = 0xEE1E1A14, ROW = 0xFF2E2820, OPTION = 0xFF24201A, ON = 0xFF3C8A3C, OFF = 0xFF6A3024,
            INK = 0xFFF0E6D2, DIM = 0xFF9A9080, TRACK = 0xFF4A4238, FILL = 0xFFC8A050;

    private final Settings model = new Settings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int font;
    /**
     * The hit under the finger at down, kept until up or cancel; null between presses.
     */
    private Settings.Hit down;
    /**
     * The y that scrolling is measured from; it moves only while scrolling.
     */
    private float lastY;
    private boolean dragged;

    public SettingsView(Context context) {
        super(context);
        font = BarButton.dp(28, BarButton.densityOf(context));
        paint.setTextSize(font * 0.5f);
    }

    /** Reads the rows again. */
    public void refresh() {
        model.setRows(ClientControls.read());
        invalidate();
    }

    Settings model() {
        return model;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layout runs on every draw with the current size, so the bounds that hit testing uses
        // follow resizes.
        model.layout(new Rect(0, 0, getWidth(), getHeight()), font);
        canvas.drawColor(BACK);
        for (Settings.Row r : model.visible()) {
            Rect b = r.bounds;
            paint.setColor(r.kind == Settings.Kind.OPTION ? OPTION : ROW);
            // Inset by a pixel at top and bottom so neighbouring rows show a thin gap.
            canvas.drawRect(b.left, b.top + 1, b.right, b.bottom - 1, paint);
            float base = b.top + font * 0.65f;
            paint.setColor(r.kind == Settings.Kind.OPTION && !r.editable ? DIM : INK);
            canvas.drawText((r.expandable() ? (r.expanded ? "- " : "+ ") : "") + r.label, b.left + 8, base, paint);
            if (r.kind == Settings.Kind.SLIDER) {
                paint.setColor(TRACK);
                canvas.drawRect(r.track, paint);
                paint.setColor(FILL);
                // Fill width is track width times the row's fraction: a 200 px track at 0.25 fills
                // 50 px.
                canvas.drawRect(r.track.left, r.track.top, r.track.left + r.track.width() * Settings.fraction(r),
                        r.track.bottom, paint);
                paint.setColor(INK);
                canvas.drawText(r.value, b.right - paint.measureText(r.value) - 8, base, paint);
                canvas.drawText("reset", r.resetButton.left + 8, r.resetButton.bottom - font * 0.3f, paint);
            } else if (r.kind == Settings.Kind.OPTION) {
                canvas.drawText(r.value, b.right - paint.measureText(r.value) - 8, b.top + b.height() * 0.7f, paint);
            } else {
                paint.setColor(r.on ? ON : OFF);
                canvas.drawRect(r.toggle.left + 4, r.toggle.top + 4, r.toggle.right - 4, r.toggle.bottom - 4, paint);
                paint.setColor(INK);
                String word = r.on ? "on" : "off";
                canvas.drawText(word, r.toggle.centerX() - paint.measureText(word) / 2, base, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int x = (int) e.getX(), y = (int) e.getY();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = model.hit(x, y);
                lastY = e.getY();
                dragged = false;
                // A press on a slider moves it at once, before any movement.
                if (down.what() == Settings.Tap.SLIDE) {
                    ClientControls.slide(down.row(), Settings.valueAt(down.row(), x));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (down != null && down.what() == Settings.Tap.SLIDE) {
                    ClientControls.slide(down.row(), Settings.valueAt(down.row(), x));
                } else if (Math.abs(e.getY() - lastY) > font / 4f || dragged) {
                    dragged = true;
                    // lastY 300 and y 280 give scrollBy(20).
                    model.scrollBy((int) (lastY - e.getY()));
                    lastY = e.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A press that scrolled is no tap; sliders never set dragged, so their lift always
                // reaches tap and settles.
                if (down != null && !dragged) {
                    tap(down, x);
                }
                down = null;
                break;
            default:
                // Cancel or any other action drops the press without calling tap.
                down = null;
        }
        invalidate();
        // Returning true claims the whole gesture, so the view keeps receiving move and up events.
        return true;
    }

    /** What a finished tap on {@code hit} does. */
    void tap(Settings.Hit hit, int x) {
        Settings.Row row = hit.row();
        switch (hit.what()) {
            case TOGGLE: ClientControls.toggle(row); break;
            case EXPAND: model.expand(row); break;
            case OPTION: ClientControls.toggleOption(row); break;
            case SLIDE: ClientControls.settle(row); break;
            case RESET:
                // Reset takes the drag path: slide to the row's reset value, then settle.
                ClientControls.slide(row, row.reset);
                ClientControls.settle(row);
                break;
            default:
        }
    }
}
