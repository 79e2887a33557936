/*
 * Starts ClientActivity under Robolectric on a 960 × 540 landscape screen and checks the path from
 * client to screen and back. A pixel of the client's back buffer must appear at its letterboxed
 * place in the drawn window. Taps at client points must move focus between the login boxes, and
 * key events and typed characters must edit the username. Letterbox.fit maps the 765 × 503 client
 * into the view, and tap uses its offset and scale so a touch lands where that client point is
 * shown. The wait for the login screen alternates looper idling with real sleeps, because the
 * screen appears over both kinds of time.
 */
package rx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rx.awt.image.BufferedImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ClientActivityTest {
    /** Starts the Activity, sees the login screen presented, taps the boxes and types into them. */
    @Test
    public void showsTheLoginScreenAndTakesTapsAndKeys() throws Exception {
        // setup() takes the Activity through create, start and resume and makes it visible.
        ActivityController<ClientActivity> running = Robolectric.buildActivity(ClientActivity.class).setup();
        ClientActivity activity = running.get();
        long until = System.currentTimeMillis() + 30_000;
        while (!ClientHost.onLoginScreen() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("the client reaches its login screen", ClientHost.onLoginScreen());
        // A short pause once the login screen is up, so a frame of it has been painted before
        // pixels are read.
        Thread.sleep(100);

        // The ClientView is the first child of the content view's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ClientView view = (ClientView) root.getChildAt(0);
        View window = activity.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shown));
        BufferedImage frame = rs.gui.Launcher.getInstance().getClient().backBuffer();
        Letterbox box = Letterbox.fit(view.getWidth(), view.getHeight(), 765, 503);
        // The client loop paints the back buffer on its own thread; a read from this one can meet a paint half done.
        int inUsernameBox = frame.getRGB(540, 215);
        // Reads the pixel again up to 10 times, 20 ms apart, while it is 0.
        for (int tries = 0; inUsernameBox == 0 && tries < 10; tries++) {
            Thread.sleep(20);
            inUsernameBox = frame.getRGB(540, 215);
        }
        // The pixel must not be opaque black, so it is something the login screen drew. It must
        // also match the window pixel at the same client point after the letterbox scale and
        // offset.
        assertNotEquals(0xFF000000, inUsernameBox);
        assertEquals(inUsernameBox, shown.getPixel(box.offsetX + Math.round(540 * box.scale),
                box.offsetY + Math.round(215 * box.scale)));

        // Client points (400, 270) and (400, 190) fall in the password and username boxes, as the
        // focus checks show.
        tap(view, box, 400, 270);
        assertEquals("password", ClientHost.focusedField());
        tap(view, box, 400, 190);
        assertEquals("username", ClientHost.focusedField());
        // Typing b, o, b, x and then delete leaves "bob".
        for (int key : new int[] {KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_O, KeyEvent.KEYCODE_B, KeyEvent.KEYCODE_X,
                KeyEvent.KEYCODE_DEL}) {
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // Shift is latched, so the next typed 'y' becomes 'Y'.
        view.latch(view.modifiers.shift);
        view.type('y');
        assertEquals("bobY", ClientHost.typedUsername());
        // Scrub.text replaces the player's name and the network address in a report line.
        assertEquals("report of (you) from (address)", Scrub.text("report of bobY from 10.0.0.7"));
        // Once the Activity is destroyed, the host reports that no client is running.
        running.pause().stop().destroy();
        assertEquals("its survey's launcher report repairs nothing once it is stopped", "the port is running no client yet",
                ClientHost.loginState());
    }

    private static void tap(View view, Letterbox box, int x, int y) {
        float sx = box.offsetX + x * box.scale, sy = box.offsetY + y * box.scale;
        long now = SystemClock.uptimeMillis();
        // Down, then up 50 ms later at the same point, which makes a tap rather than a hold.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, sx, sy, 0));
    }
}
