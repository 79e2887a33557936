/*
 * Bridges the Android view and the client. Each draw scales the host's latest image into a
 * letterbox and schedules the next draw. Every touch is mapped back through that letterbox to
 * client pixels and sent to the host's input target as AWT-style events. A gesture runs as a small
 * state machine: down records the point and arms a delayed hold, the first move past the slop
 * fixes a drag mode, and lift or cancel ends it by that mode. Hardware keys and the soft keyboard
 * both end in key, which adds the latched modifiers.
 */
package rx.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import rx.awt.Component;
import rx.awt.event.InputEvent;
import rx.awt.event.MouseEvent;
import rx.awt.image.BufferedImage;

/**
 * Shows the client's frame, letterboxed, and turns touch and keys into the client's mouse and key
 * events. A tap is a click; a press held for {@link HoldTime} is a right click; a drag over the
 * chat box scrolls it, over an open interface drags the mouse, and elsewhere turns the camera with
 * the arrow keys. Once a finger is lifted with no menu open, the client's mouse is parked off the frame, so that no
 * hover stays where it was. Typed characters carry the latched shift and ctrl of {@link #modifiers}.
 */
public final class ClientView extends View {
    /** The fixed chat box in client pixels, whose drags scroll the chat. */
    public static final int CHAT_RIGHT = 512, CHAT_TOP = 345;
    /** Client pixels of drag before a camera key goes down. */
    public static final int CAMERA_STEP = 6;
    /**
     * The button number used for a right press or release; mouse also adds the meta mask for it.
     */
    private static final int RIGHT_BUTTON = 3;
    /**
     * These are AWT's arrow key codes, held down to turn the camera; 0 elsewhere means no key.
     */
    private static final int LEFT = 37, UP = 38, RIGHT = 39, DOWN = 40;
    /** Where the client's mouse is parked, off the frame. */
    static final int PARKED = -1;

    /** What a drag does, decided when the finger first moves. */
    enum Drag { NONE, CHAT, MOUSE, CAMERA }

    final Modifiers modifiers = new Modifiers();

    private final ClientHost host;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect to = new Rect();
    /**
     * Eight dp in view pixels, compared against the raw touch movement before any drag is chosen.
     */
    private final int slop;
    /**
     * Null until the first frame is drawn, and touches are ignored until then.
     */
    private Letterbox box;
    /** Frames shown, for the report. */
    private long frames;

    /**
     * downX and downY are raw view coordinates for the slop test. lastX and lastY are client
     * pixels, and for a tap or a hold they stay at the press point.
     */
    private float downX, downY;
    private int lastX, lastY;
    private boolean down, held;
    private Drag drag = Drag.NONE;
    /**
     * sideKey and pitchKey are the arrow keys held, or 0. anchorX and anchorY are where the camera
     * last picked a key on each axis.
     */
    private int sideKey, pitchKey, anchorX, anchorY;
    private boolean keyboardUp;
    /** The typed prompt the client waited on at the last frame, or null. */
    private String prompt;
    /**
     * One Runnable is kept in a field so removeCallbacks cancels exactly what postDelayed queued.
     */
    private final Runnable hold = this::hold;

    public ClientView(Context context, ClientHost host) {
        super(context);
        this.host = host;
        this.slop = BarButton.dp(8, BarButton.densityOf(context));
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        host.setScreenSize(width, height);
    }

    /** Draws the latest frame into its letterbox, black around it, and asks for the next. */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.BLACK);
        BufferedImage frame = host.frame();
        if (frame != null) {
            Bitmap shown = frame.bitmap();
            Letterbox fit = fit(frame);
            to.set(fit.offsetX, fit.offsetY, fit.right(), fit.bottom());
            canvas.drawBitmap(shown, null, to, paint);
        }
        prompt(ClientHost.awaitingTyping());
        Stall.beat();
        Beacon.tick(System.currentTimeMillis());
        // Logs on frames 1, 101, 201 and so on.
        if (++frames % 100 == 1) Diagnostics.note("frames", frames + " shown, on a " + canvas.getWidth() + "x"
                + canvas.getHeight() + (canvas.isHardwareAccelerated() ? " hardware" : " software") + " canvas");
        postInvalidateOnAnimation();
    }

    /** Raises the soft keyboard when the client starts waiting on typing, and lowers it after. */
    private void prompt(String now) {
        // Acts only when waiting starts or stops, so a keyboard the player hides during a prompt
        // is not raised again on every frame.
        if ((now == null) != (prompt == null)) keyboard(now != null);
        prompt = now;
    }

    private Letterbox fit(BufferedImage frame) {
        // Rebuilt only when the view or frame size changes, and each new letterbox is logged.
        if (box == null || !box.fits(getWidth(), getHeight(), frame.getWidth(), frame.getHeight())) {
            box = Letterbox.fit(getWidth(), getHeight(), frame.getWidth(), frame.getHeight());
            Diagnostics.note("letterbox", box.contentW + "x" + box.contentH + " shown at " + box.scale + "x, from "
                    + box.offsetX + "," + box.offsetY + " of " + box.surfaceW + "x" + box.surfaceH);
        }
        return box;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Component target = host.inputTarget();
        // Returning true keeps the gesture's later events coming to this view, even while they are
        // ignored.
        if (target == null || box == null) return true;
        int x = box.toContentX(event.getX());
        int y = box.toContentY(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN -> {
                down = true;
                held = false;
                drag = Drag.NONE;
                downX = event.getX();
                downY = event.getY();
                lastX = x;
                lastY = y;
                // The press first moves the client's mouse to the point, which gives hover before
                // any button goes down.
                mouse(503, x, y, 0, MouseEvent.NOBUTTON);
                // Arms the right click. Moving past the slop, lifting or cancelling removes it.
                postDelayed(hold, HoldTime.current());
            }
            case MotionEvent.ACTION_MOVE -> moved(event, x, y);
            case MotionEvent.ACTION_UP -> {
                // Only a tap that clicked on a login box raises the keyboard, checked at the press
                // point the click used.
                if (lifted(x, y, true) && ClientHost.loginBoxAt(lastX, lastY) != null) keyboard(true);
            }
            // Cancel passes tap as false, so a cancelled gesture never clicks.
            case MotionEvent.ACTION_CANCEL -> lifted(x, y, false);
            default -> { }
        }
        return true;
    }

    private void moved(MotionEvent event, int x, int y) {
        // After a hold fires, moves are ignored so the right button is released where it went
        // down.
        if (!down || held) return;
        if (drag == Drag.NONE) {
            // Until the finger leaves the slop, lastX and lastY are not updated, so the mode below
            // is chosen from the press point.
            if (Math.hypot(event.getX() - downX, event.getY() - downY) < slop) return;
            removeCallbacks(hold);
            // A press at (100, 400) is left of 512 and below 345, so it scrolls chat. Elsewhere,
            // an open interface over the world makes a mouse drag, and otherwise the camera turns.
            drag = lastX < CHAT_RIGHT && lastY > CHAT_TOP ? Drag.CHAT
                    : ClientHost.interfaceOverWorld() ? Drag.MOUSE : Drag.CAMERA;
            // A mouse drag presses button 1 at the press point, so the drag events below continue
            // from there.
            if (drag == Drag.MOUSE) mouse(501, lastX, lastY, 1, MouseEvent.BUTTON1);
            anchorX = lastX;
            anchorY = lastY;
        }
        switch (drag) {
            case CHAT -> ClientHost.scrollChat(y - lastY);
            case MOUSE -> mouse(506, x, y, 0, MouseEvent.BUTTON1);
            default -> camera(x, y);
        }
        lastX = x;
        lastY = y;
    }

    /** The finger came up: a tap clicks, a held press lets the right button go, a drag ends. True after a click. */
    private boolean lifted(int x, int y, boolean tap) {
        // Cancelled before anything else, so a hold can never fire after the finger is up.
        removeCallbacks(hold);
        if (!down) return false;
        down = false;
        boolean clicked = !held && drag == Drag.NONE && tap;
        if (held) {
            // The release goes where the hold pressed, since moves were ignored after it.
            mouse(502, lastX, lastY, 1, RIGHT_BUTTON);
        } else if (drag == Drag.MOUSE) {
            mouse(502, x, y, 1, MouseEvent.BUTTON1);
        } else if (drag == Drag.CAMERA) {
            sideKey = swap(sideKey, 0);
            pitchKey = swap(pitchKey, 0);
        } else if (clicked) {
            click(lastX, lastY, MouseEvent.BUTTON1);
        }
        drag = Drag.NONE;
        // With a menu open, the mouse is left where it was instead of being parked.
        if (!ClientHost.menuOpen()) mouse(503, PARKED, PARKED, 0, MouseEvent.NOBUTTON);
        return clicked;
    }

    /** The press lasted the hold time without moving: the right button goes down where it is. */
    private void hold() {
        // The delay can expire after the press ended or turned into a drag; in both cases this
        // does nothing.
        if (!down || drag != Drag.NONE) return;
        held = true;
        mouse(501, lastX, lastY, 1, RIGHT_BUTTON);
    }

    private void click(int x, int y, int button) {
        // Press, release and click go as one probe, in the order AWT reports a click.
        host.probeOnce("tap at " + x + "," + y, () -> {
            mouse(501, x, y, 1, button);
            mouse(502, x, y, 1, button);
            mouse(500, x, y, 1, button);
        });
        if (modifiers.anyHeld()) {
            ClientHost.noteModifiersReachedTheClient(host.client(), "tap", modifiers.shift.held(), modifiers.ctrl.held());
        }
    }

    /** One mouse event to the client; the right button carries the meta mask, as AWT's does. */
    private void mouse(int id, int x, int y, int clicks, int button) {
        Component target = host.inputTarget();
        if (target == null) return;
        // The meta mask joins the latched bits only for the right button. The ids 501, 502, 500,
        // 503 and 506 are AWT's press, release, click, move and drag.
        int mods = modifiers.bits(button == RIGHT_BUTTON ? InputEvent.META_DOWN_MASK : 0);
        target.dispatchEvent(new MouseEvent(target, id, mods,
                ClientHost.toClientX(target, x), ClientHost.toClientY(target, y), clicks, button));
    }

    /**
     * Holds the arrow key the drag last pointed to on each axis, once it has gone
     * {@link #CAMERA_STEP} pixels that way from where that key was chosen.
     */
    private void camera(int x, int y) {
        // With anchorX at 100, a move to 94 holds LEFT and moves the anchor to 94; a move to 97
        // changes nothing; a move to 100 swaps LEFT for RIGHT.
        if (Math.abs(x - anchorX) >= CAMERA_STEP) {
            sideKey = swap(sideKey, x < anchorX ? LEFT : RIGHT);
            anchorX = x;
        }
        if (Math.abs(y - anchorY) >= CAMERA_STEP) {
            pitchKey = swap(pitchKey, y < anchorY ? UP : DOWN);
            anchorY = y;
        }
    }

    private int swap(int held, int wanted) {
        // 0 means no key. The old key is released before the new one is pressed, and an unchanged
        // key sends nothing.
        if (held == wanted) return held;
        if (held != 0) key(rx.awt.event.KeyEvent.KEY_RELEASED, held, rx.awt.event.KeyEvent.CHAR_UNDEFINED);
        if (wanted != 0) key(rx.awt.event.KeyEvent.KEY_PRESSED, wanted, rx.awt.event.KeyEvent.CHAR_UNDEFINED);
        return wanted;
    }

    /** One key event to the client, with the latched modifiers. */
    void key(int id, int code, char c) {
        Component target = host.inputTarget();
        if (target == null) return;
        target.dispatchEvent(new rx.awt.event.KeyEvent(target, id, modifiers.bits(0), code, c));
    }

    /** A character as a press, a typed and a release. */
    void type(char c) {
        // The latched shift is applied before the code lookup, so the code and the character both
        // match the shifted form.
        char shifted = modifiers.shifted(c);
        int code = AndroidKeys.awtCodeForChar(shifted);
        key(rx.awt.event.KeyEvent.KEY_PRESSED, code, shifted);
        key(rx.awt.event.KeyEvent.KEY_TYPED, 0, shifted);
        key(rx.awt.event.KeyEvent.KEY_RELEASED, code, shifted);
    }

    /** A latched modifier flipped: its press or release goes to the client. */
    void latch(ModifierLatch latch) {
        Component target = host.inputTarget();
        // The latch flips even with no input target, and then the client hears nothing of it.
        int id = latch.toggle();
        if (target != null) target.dispatchEvent(latch.event(target, id));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return hardKey(rx.awt.event.KeyEvent.KEY_PRESSED, keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return hardKey(rx.awt.event.KeyEvent.KEY_RELEASED, keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /** The characters of a multi-character key event (composed text sent as one event) are typed. */
    @Override
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        String text = event.getCharacters();
        if (keyCode != KeyEvent.KEYCODE_UNKNOWN || text == null) return super.onKeyMultiple(keyCode, count, event);
        for (int i = 0; i < text.length(); i++) type(text.charAt(i));
        return true;
    }

    private boolean hardKey(int id, int keyCode, KeyEvent event) {
        // The character comes from Android's meta state, then AndroidKeys, then the latched shift.
        // A key with no code of its own takes one from its character.
        char c = modifiers.shifted(AndroidKeys.toAwtChar(keyCode, event.getUnicodeChar(event.getMetaState())));
        int code = AndroidKeys.toAwt(keyCode);
        if (code == 0) code = AndroidKeys.awtCodeForChar(c);
        // A key with neither a code nor a character is left to the default handling.
        if (code == 0 && c == 0) return false;
        key(id, code, c == 0 ? rx.awt.event.KeyEvent.CHAR_UNDEFINED : c);
        // Only presses of characters from space upward get a typed event; control characters send
        // just press and release here.
        if (id == rx.awt.event.KeyEvent.KEY_PRESSED && c >= ' ') key(rx.awt.event.KeyEvent.KEY_TYPED, 0, c);
        return true;
    }

    /** Shows or hides the soft keyboard. */
    void keyboard(boolean up) {
        InputMethodManager keys = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keys == null) return;
        keyboardUp = up;
        if (up) {
            // Focus comes first so the soft input has this view to attach to.
            requestFocus();
            keys.showSoftInput(this, 0);
        } else {
            keys.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /** Whether the keyboard is up, read from the window when it can be, else as last asked. */
    boolean keyboardUp() {
        return Ime.lit(Ime.state(this), keyboardUp);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // True lets the soft keyboard connect to this view even though it is not a text field.
        return true;
    }

    /**
     * The soft keyboard's text arrives as typed characters, text it composes once it is finished (or before the editor
     * action); its deletes as backspaces.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo info) {
        // Plain text without suggestions and without the full-screen extract editor; the action
        // key is Done.
        info.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
        info.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false) {
            /** The text being composed, which a commit replaces. */
            private CharSequence composing = "";

            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                composing = "";
                for (int i = 0; i < text.length(); i++) type(text.charAt(i));
                return true;
            }

            @Override
            public boolean setComposingText(CharSequence text, int newCursorPosition) {
                // Composing text is only stored, and nothing reaches the client until a commit, a
                // finish or an editor action.
                composing = text;
                return true;
            }

            @Override
            public boolean finishComposingText() {
                // A commit clears composing, so a second finish in a row types nothing.
                return commitText(composing, 1);
            }

            @Override
            public boolean deleteSurroundingText(int before, int after) {
                // Each character before the cursor becomes one backspace; the count after the
                // cursor is ignored.
                for (int i = 0; i < before; i++) type('\b');
                return true;
            }

            @Override
            public boolean performEditorAction(int action) {
                // Any pending composition is typed before the newline.
                finishComposingText();
                type('\n');
                return true;
            }
        };
    }
}
