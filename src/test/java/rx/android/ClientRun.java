/*
 * Scripts one run of the Android client under Robolectric and saves what it shows. run starts
 * local servers, sets the properties that point the client at them, and builds the Activity. It
 * then loops until a deadline, pumping the main looper each pass and firing each requested input
 * once, at a set time before the end. Every input helper converts 765 × 503 client points into
 * view pixels through Letterbox.fit before dispatching touches, and finds the ClientView through
 * clientView. Each scripted action sets its own variable to null once done, so it happens at most
 * once per run.
 */
package rx.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import rs.net.GameServer;
import com.sun.net.httpserver.HttpServer;

/**
 * The start command (see the README): starts the game server stand-in on a free port and points
 * the client's setting at it, runs ClientActivity for {@code -Dseconds=N} (5 by default), then
 * writes what the Activity shows to target/run/screen.png and the log to target/run/log.txt. With
 * {@code -Dlogin=name:password} it types that login into the boxes once the login screen is up and
 * presses Enter ({@code name:password:code} types the code into its box once the server, started
 * with {@code -DauthCode=code}, asks for it); the server sends the lines of {@code -Dpackets=file} after the login; {@code
 * -Dsettings=file} is a saved settings file, put in the data folder under its name. Its name
 * keeps it out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ClientRun {
    @Test
    public void run() throws Exception {
        // Output goes under target/run; mkdirs leaves an existing folder as it is.
        File out = new File("target/run");
        out.mkdirs();
        // Kept so System.out can be put back at the end.
        PrintStream console = System.out;
        PrintStream log = new PrintStream(new File(out, "log.txt"), "UTF-8");
        // The Android log as it comes, and System.out, which Android sends to its log as well.
        ShadowLog.stream = log;
        System.setOut(log);
        // The broadcast feed's stand-in, with an announcement, where the setting points the panel.
        rs.gui.broadcast.BroadcastFeed feed = new rs.gui.broadcast.BroadcastFeed(0);
        feed.post("Welcome! This announcement comes from the broadcast feed's stand-in.");
        System.setProperty("runex.broadcasts", feed.address());
        // The game server's port is read later with server.port(). The auth code is null when
        // -DauthCode is not set.
        GameServer server = new GameServer(0, null, System.getProperty("authCode"));
        String packets = System.getProperty("packets");
        // Each line of the packets file is handed to the server to send after login.
        if (packets != null) server.sendOnLogin(Files.readAllLines(Paths.get(packets)));
        // -Dsettings=FILE puts saved settings (settings.properties, plugins.properties) in the app's data folder.
        String settings = System.getProperty("settings");
        if (settings != null) {
            File data = new File(RuntimeEnvironment.getApplication().getFilesDir(), ".runex");
            data.mkdirs();
            // Files.copy without options fails if a file of that name is already in the data
            // folder.
            Files.copy(Paths.get(settings), data.toPath().resolve(Paths.get(settings).getFileName()));
        }
        // Started before the Activity is built, so the rx.updates and rx.count properties and the
        // package info are already set when it starts.
        HttpServer services = hostServices();
        ActivityController<ClientActivity> running = Robolectric.buildActivity(ClientActivity.class).setup();
        ClientActivity activity = running.get();
        // Only now, with user.home set by the Activity, so that the settings load from its data folder.
        rs.table.Config.serverHost = "127.0.0.1";
        rs.table.Config.serverPort = server.port();
        // -Dopen=LINK hands that link to Client.openUrl once the Activity is running.
        String link = System.getProperty("open");
        if (link != null) {
            app.loot.Client.openUrl(link);
        }
        // -Dseconds sets the run length, 5 seconds when absent, and every timed action below
        // counts back from end.
        long end = System.currentTimeMillis() + Long.getLong("seconds", 5) * 1000;
        View shown = activity.getWindow().getDecorView();
        String login = System.getProperty("login");
        // The code is the third colon-separated field of -Dlogin, or null when there are only two
        // fields.
        String code = login != null && login.split(":").length > 2 ? login.split(":")[2] : null;
        String chat = System.getProperty("chat");
        // A display's refresh: the main looper runs and the window is drawn every 50 ms.
        String press = System.getProperty("press");
        // -Dhold=X,Y long-presses that client point for the last two seconds (the game's menu there);
        // -Dhold=X,Y,ROW then taps that row of the menu (0 the top).
        String hold = System.getProperty("hold");
        // -Dtap=X,Y taps that client point for the last second (a side tab's button, a widget); with -Dhold, for the
        // last three, before the hold.
        String tapAt = System.getProperty("tap");
        // -Ddrag=X1,Y1,X2,Y2 puts a finger down at the first client point 1.5 seconds before the end, moves it to the
        // second and lifts it half a second before the end (on the world it turns the camera, on the chat box it scrolls).
        String drag = System.getProperty("drag");
        // The drag's numbers as ints; drag later shortens them to two numbers, then to null.
        int[] dragged = drag == null ? null : java.util.Arrays.stream(drag.split(",")).mapToInt(Integer::parseInt).toArray();
        while (System.currentTimeMillis() < end) {
            // Fires when less than 1 second is left, or 3 seconds when a hold is also requested,
            // so the tap comes before the hold.
            if (tapAt != null && end - System.currentTimeMillis() < (hold != null ? 3000 : 1000)) {
                View view = clientView(activity);
                String[] xy = tapAt.split(",");
                tap(view, Letterbox.fit(view.getWidth(), view.getHeight(), 765, 503), Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
                tapAt = null;
            }
            if (hold != null && end - System.currentTimeMillis() < 2000) {
                hold(activity, hold);
                // Cleared so the hold happens only once.
                hold = null;
            }
            // Four numbers act at 1.5 seconds left (finger down and moved), and the two left over
            // act at 0.5 seconds left (finger lifted).
            if (dragged != null && end - System.currentTimeMillis() < (dragged.length == 4 ? 1500 : 500)) {
                dragged = drag(activity, dragged);
            }
            // -Dpress=Set (or Panel, XP) opens that side surface for the last second.
            if (press != null && end - System.currentTimeMillis() < 1000) {
                PluginViewsTest.press(activity, press);
                press = null;
            }
            // Looper time and real time both advance 50 ms per pass, so work driven by either
            // keeps moving.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Each frame is drawn into a new bitmap that is thrown away; only the final screenshot
            // is saved.
            shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
            Thread.sleep(50);
            // The login is typed on the first pass that finds the login screen and then cleared.
            if (login != null && ClientHost.onLoginScreen()) {
                type(activity, login);
                login = null;
            }
            // Once the server has asked for the code, tapping (400, 348) focuses its box and the
            // code is typed followed by Enter.
            if (code != null && rs.table.Config.authCodeAsked) {
                ClientView view = clientView(activity);
                tap(view, Letterbox.fit(view.getWidth(), view.getHeight(), 765, 503), 400, 348);
                (code + "\n").chars().forEach(c -> view.type((char) c));
                code = null;
            }
            // -Dchat=text types that line in the last second, logged in, as the soft keyboard does: composed, then
            // Done; into the chat ("::" lines go to the server), or into a prompt the server opened.
            if (chat != null && ClientHost.loggedIn() && end - System.currentTimeMillis() < 1000) {
                android.view.inputmethod.InputConnection keyboard =
                        clientView(activity).onCreateInputConnection(new android.view.inputmethod.EditorInfo());
                keyboard.setComposingText(chat, 1);
                keyboard.performEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
                chat = null;
            }
        }
        // Taken after the loop and before the Activity is torn down, so it shows the last state.
        screenshot(shown, new File(out, "screen.png"));
        running.pause().stop().destroy();
        feed.close();
        server.close();
        services.stop(0);
        // System.out is restored before the log closes, so later prints do not go to a closed
        // stream.
        System.setOut(console);
        log.close();
    }

    /** Taps the username box, types the name, taps the password box, types it and presses Enter. */
    private static void type(ClientActivity activity, String login) {
        // login must hold name:password. The text after the first colon is the password, and any
        // third field is used only by run.
        ClientView view = clientView(activity);
        Letterbox box = Letterbox.fit(view.getWidth(), view.getHeight(), 765, 503);
        String[] parts = login.split(":");
        // (400, 190) focuses the username box and (400, 270) the password box. The newline typed
        // after the password acts as Enter.
        tap(view, box, 400, 190);
        parts[0].chars().forEach(c -> view.type((char) c));
        tap(view, box, 400, 270);
        (parts[1] + "\n").chars().forEach(c -> view.type((char) c));
    }

    private static ClientView clientView(ClientActivity activity) {
        // The same place ClientActivityTest looks: the first child of the content view's first
        // child.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ClientView) root.getChildAt(0);
    }

    /** Holds a finger on client point "X,Y" for the hold time, then lifts it; with ",ROW" taps that menu row. */
    private static void hold(ClientActivity activity, String point) {
        View view = clientView(activity);
        Letterbox box = Letterbox.fit(view.getWidth(), view.getHeight(), 765, 503);
        String[] xy = point.split(",");
        float sx = box.offsetX + Integer.parseInt(xy[0]) * box.scale, sy = box.offsetY + Integer.parseInt(xy[1]) * box.scale;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
        // Idling the main looper past HoldTime.current() lets the hold timeout fire before the
        // finger lifts. The up event takes the clock as it stands after idling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HoldTime.current() + 50));
        view.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, sx, sy, 0));
        // A third field names a menu row, tapped at menuX + 8 and menuY + 26 + row × 15; for
        // example, row 2 is menuY + 56.
        if (xy.length > 2) {
            app.loot.Client client = rs.gui.Launcher.getInstance().getClient();
            tap(view, box, client.menuX + 8, client.menuY + 19 + Integer.parseInt(xy[2]) * 15 + 7);
        }
    }

    /** The finger of -Ddrag: {x1, y1, x2, y2} goes down and moves (what is left: {x2, y2}); {x2, y2} is lifted (null). */
    private static int[] drag(ClientActivity activity, int[] points) {
        View view = clientView(activity);
        Letterbox box = Letterbox.fit(view.getWidth(), view.getHeight(), 765, 503);
        long now = SystemClock.uptimeMillis();
        // last is 2 for {x1, y1, x2, y2} and 0 for {x2, y2}, so x and y are always the end point.
        int last = points.length - 2;
        float x = box.offsetX + points[last] * box.scale, y = box.offsetY + points[last + 1] * box.scale;
        if (last == 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            return null;
        }
        // For {100, 200, 300, 400}, the finger goes down at (100, 200) and moves through (150,
        // 250), (200, 300) and (250, 350) to (300, 400), all with one timestamp. {300, 400} is
        // returned for the lift.
        float x0 = box.offsetX + points[0] * box.scale, y0 = box.offsetY + points[1] * box.scale;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x0 + (x - x0) * step / 4,
                    y0 + (y - y0) * step / 4, 0));
        }
        return new int[] {points[2], points[3]};
    }

    private static void tap(View view, Letterbox box, int x, int y) {
        // Client point scaled and offset into view pixels, then down now and up 50 ms later.
        float sx = box.offsetX + x * box.scale, sy = box.offsetY + y * box.scale;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, sx, sy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, sx, sy, 0));
    }

    /**
     * The host's stand-ins on 127.0.0.1 (any free port), with the settings pointed at them: the
     * update service (publishing the file {@code -Drelease=FILE} as version {@code -DreleaseVersion},
     * 2 by default, over the installed version 1), the count endpoint and the phone's keystore.
     */
    private static HttpServer hostServices() throws IOException {
        // Loopback address, port 0 for any free port, and the default backlog.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        UpdateService updates = new UpdateService(server, "/updates");
        new CountEndpoint(server, "/beacon");
        server.start();
        // The port is read back after start to build the service addresses.
        String here = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("rx.updates", here + "/updates");
        System.setProperty("rx.count", here + "/beacon");
        DeviceKeyStore.install();
        Context app = RuntimeEnvironment.getApplication();
        // Installed version 1 and permission to request installs, so a published version 2 counts
        // as newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        String release = System.getProperty("release");
        if (release != null) {
            // The version comes from -DreleaseVersion, 2 by default, and its name is "1." plus
            // that number, such as "1.2".
            updates.publish(Integer.getInteger("releaseVersion", 2), "1." + Integer.getInteger("releaseVersion", 2),
                    "A release from the stand-in update service", new File(release));
        }
        return server;
    }

    /** Draws the view as it is laid out into a PNG. */
    static Bitmap screenshot(View view, File png) throws IOException {
        // Sized to the view's current layout; createBitmap rejects a width or height of 0, so the
        // view must already be laid out.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        try (OutputStream file = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 does not change the output. The stream closes
            // even if compress throws.
            shot.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        return shot;
    }
}
