/*
 * Runs the whole ClientActivity under Robolectric and reaches the host's services through its
 * controls: the in-app browser and Wiki button, saved logins, crash reports, updates and the
 * beacon. launch builds the activity, reads its private ClientHost by reflection and waits until
 * it has started. await and idle drive the main looper while real time passes, because the client
 * and the local HTTP servers run on other threads. views walks the window's tree so control, text
 * and button can find widgets by their words, and stop destroys whatever launch built.
 */
package rx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import app.loot.Client;

/** The host's own services as the running app reaches them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class HostServicesTest {
    private ActivityController<ClientActivity> running;
    private ClientActivity activity;
    private ClientHost host;

    @Test
    public void linksTheClientOpensShowInTheAppAndOthersLeaveIt() throws Exception {
        launch();
        Client.openUrl("https://guide.example/bank");
        // Waits until the window holds exactly one WebView, then checks it loaded the given
        // address and is on screen.
        WebView web = await(() -> views(WebView.class).size() == 1 ? views(WebView.class).get(0) : null);
        assertEquals("https://guide.example/bank", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());

        // A mail link and the Discord invite leave the app: each starts an outside activity
        // instead of loading in the WebView.
        Client.openUrl("mailto:help@guide.example");
        Client.openUrl(Discord.INVITE);
        idle(100);
        // Started activities come back newest first.
        assertEquals(Discord.INVITE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals("mailto:help@guide.example", shadowOf(activity).getNextStartedActivity().getDataString());

        // The first menu target carries a colour tag after the verb; the Wiki search gets only the
        // item's name, joined with a plus.
        Client client = (Client) host.client();
        client.menuTargets[0] = "Examine <col=ff9040>Dragon axe";
        client.menuOptionCount = 1;
        control("Wiki").performClick();
        String search = Wiki.SEARCH + "Dragon+axe";
        await(() -> search.equals(shadowOf(web).getLastLoadedUrl()) ? search : null);

        // The close control is tapped through the touch path, not performClick.
        tap(control("close"));
        assertFalse(web.isShown());
        // With no option targeted, Wiki shows the browser again on the page it last loaded.
        client.menuOptionCount = 0;
        control("Wiki").performClick();
        await(() -> web.isShown() ? true : null);
        assertEquals("with nothing targeted the browser shows again as it was", search, shadowOf(web).getLastLoadedUrl());

        // back reaches the browser even when the game view (back is its escape) has the focus: a page back, then closed
        views(ClientView.class).get(0).requestFocus();
        for (int press = 0; press < 2; press++) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        assertFalse(web.isShown());
    }

    @Test
    public void aSavedLoginFillsTheLoginBoxes() throws Exception {
        // Logins are sealed with the device key, so the store is installed before the activity
        // starts.
        DeviceKeyStore.install();
        launch();
        await(() -> ClientHost.onLoginScreen() ? true : null);
        ClientHost.fillLogin("bob", "hunter2");
        control("Logins").performClick();
        // The positive button saves what the login boxes hold; the file must begin with the name
        // and never hold the password as plain hex.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        String file = Files.readString(new File(activity.getFilesDir(), "saved-logins").toPath());
        assertTrue(file.startsWith("bob\t"));
        assertFalse(file.contains(Accounts.toHex("hunter2".getBytes(StandardCharsets.UTF_8))));

        // With the boxes cleared, picking the first saved entry fills both fields and moves focus
        // to the password.
        ClientHost.fillLogin("", "");
        control("Logins").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("bob", ClientHost.typedUsername());
        assertEquals("hunter2", ClientHost.typedPassword());
        assertEquals("password", ClientHost.focusedField());
    }

    @Test
    public void anUncaughtExceptionLeavesAReportTheAppLists() throws Exception {
        launch();
        // A thread that dies by throwing; once join returns, a pending report must exist that
        // names the thread.
        Thread dying = new Thread(() -> {
            throw new IllegalStateException("a fault for the report");
        }, "dying");
        dying.start();
        dying.join();
        File report = Diagnostics.pending();
        assertNotNull(report);
        assertTrue(Diagnostics.read(report).contains("CRASH on thread dying"));

        control("Report").performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The Report list shows pending reports by file name.
        assertEquals(report.getName(), list.getListView().getAdapter().getItem(0));
        shadowOf(list).clickOnItem(0);
        // The share arrives wrapped: the started activity's EXTRA_INTENT holds the inner send
        // intent, whose text carries the report.
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("a fault for the report"));
        assertNull("a shared report is no longer pending", Diagnostics.pending());

        // The list's positive button shares a live snapshot instead of a stored report.
        control("Report").performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(50);
        shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("LIVE SNAPSHOT"));
    }

    @Test
    public void thePreviewRowShowsTheUpdateScreenThenANewerReleaseIsRefusedOnAWrongHashThenHandedToTheInstaller()
            throws Exception {
        // Bound to the loopback address on a free port; the rx.updates property points the app at
        // it, and the finally block points it away again.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        UpdateService service = new UpdateService(server, "/updates");
        server.start();
        try {
            System.setProperty("rx.updates", "http://127.0.0.1:" + server.getAddress().getPort() + "/updates");
            Context app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            // The installed version is set to 1 and install permission granted, so release 2 is
            // newer and can be handed to the installer.
            shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
            shadowOf(pm).setCanRequestPackageInstalls(true);
            launch();
            Settings.Row preview = ClientControls.read().stream()
                    .filter(r -> ClientControls.UPDATE_PREVIEW.equals(r.handle)).findFirst().get();
            // The preview row shows the update screen with no listing behind it; the screen is
            // closed and the activity destroyed before the real run.
            assertTrue(ClientControls.toggle(preview));
            Button close = await(() -> button("Close preview"));
            assertNotNull(text("Updating RXPS Mobile to 0.1.2"));
            close.performClick();
            running.pause().stop().destroy();

            byte[] apk = new byte[300_000];
            new Random(7).nextBytes(apk);
            File published = File.createTempFile("release", ".apk");
            Files.write(published.toPath(), apk);
            // Published from the good bytes, then one byte of the file is flipped, so what is
            // downloaded no longer matches what was published.
            service.publish(2, "1.1", "Saved logins\nThe wiki button", published);
            byte[] damaged = apk.clone();
            damaged[1000] ^= 1;
            Files.write(published.toPath(), damaged);

            launch();
            Button action = await(() -> button("Try again"));
            assertNotNull(text("Updating RXPS Mobile to 1.1"));
            assertNotNull(text("The download did not match what was published. Try again later."));
            // A refused download leaves no file in the cache and opens no installer session.
            assertFalse(new File(activity.getCacheDir(), "update.apk").exists());
            assertTrue(pm.getPackageInstaller().getAllSessions().isEmpty());

            // With the good bytes restored, Try again yields one installer session and a cached
            // file equal byte for byte to the release.
            Files.write(published.toPath(), apk);
            action.performClick();
            await(() -> pm.getPackageInstaller().getAllSessions().size() == 1 ? true : null);
            assertTrue(java.util.Arrays.equals(apk, Files.readAllBytes(new File(activity.getCacheDir(), "update.apk").toPath())));
        } finally {
            server.stop(0);
            System.setProperty("rx.updates", "http://127.0.0.1:9/updates");
        }
    }

    @Test
    public void theBeaconPostsOnceWhenDueAndNotOnceTheSettingsRowTurnsItOff() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        CountEndpoint count = new CountEndpoint(server, "/beacon");
        server.start();
        try {
            System.setProperty("rx.count", "http://127.0.0.1:" + server.getAddress().getPort() + "/beacon");
            File dir = Files.createTempDirectory("beacon").toFile();
            Beacon.openIn(dir);
            // A time 100 intervals ahead is due; one second later is not, so only one post goes
            // out.
            long now = System.currentTimeMillis() + 100 * Beacon.EVERY_MS;
            assertTrue(Beacon.tick(now));
            assertFalse(Beacon.tick(now + 1000));
            long until = System.currentTimeMillis() + 10_000;
            while (count.posts() == 0 && System.currentTimeMillis() < until) Thread.sleep(20);
            assertEquals(1, count.installs());

            Settings.Row row = ClientControls.read().stream()
                    .filter(r -> ClientControls.BEACON.equals(r.handle)).findFirst().get();
            // Toggling the row opts out: even two intervals later tick declines, and reopening the
            // directory keeps the choice.
            assertTrue(ClientControls.toggle(row));
            assertFalse(Beacon.tick(now + 2 * Beacon.EVERY_MS));
            Beacon.openIn(dir);
            assertFalse("the choice is kept", Beacon.optedIn());
            // Leaves time for any late post, then expects the count still at one.
            Thread.sleep(200);
            assertEquals(1, count.posts());
        } finally {
            server.stop(0);
            System.setProperty("rx.count", "http://127.0.0.1:9/beacon");
        }
    }

    /** Starts the Activity and waits for its client to be running. */
    private void launch() throws Exception {
        running = Robolectric.buildActivity(ClientActivity.class).setup();
        activity = running.get();
        // host is a private field, so it is read by reflection.
        Field field = ClientActivity.class.getDeclaredField("host");
        field.setAccessible(true);
        host = (ClientHost) field.get(activity);
        await(() -> host.isStarted() ? true : null);
    }

    /** Runs the main looper until the answer is there, for at most 30 s. */
    private static <T> T await(java.util.function.Supplier<T> answer) throws InterruptedException {
        long until = System.currentTimeMillis() + 30_000;
        T got;
        // The answer is checked before each idle, so a ready answer returns at once; null means
        // not yet.
        while ((got = answer.get()) == null && System.currentTimeMillis() < until) {
            idle(50);
        }
        assertNotNull("waited 30 s", got);
        return got;
    }

    private static void idle(long ms) throws InterruptedException {
        // Advances the looper's clock, then lets the same real time pass for other threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        Thread.sleep(ms);
    }

    private <T extends View> List<T> views(Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> out) {
        // Depth-first with the parent before its children, so results keep the window's order.
        if (type.isInstance(view)) out.add(type.cast(view));
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, out);
        }
    }

    /** A control by its word or its description. */
    private View control(String name) {
        for (View view : views(View.class)) {
            // Matches a TextView's text or any view's content description; the first match in tree
            // order wins.
            if (view instanceof TextView t && name.contentEquals(t.getText()) || name.contentEquals(
                    String.valueOf(view.getContentDescription()))) return view;
        }
        throw new AssertionError("no control " + name);
    }

    private TextView text(String shown) {
        for (TextView view : views(TextView.class)) if (shown.contentEquals(view.getText())) return view;
        return null;
    }

    private Button button(String caption) {
        TextView view = text(caption);
        // Only a visible Button counts, so await keeps waiting while the button is hidden.
        return view instanceof Button b && b.getVisibility() == View.VISIBLE ? b : null;
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at 2, 2 in the view's own coordinates, just inside its corner.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    @org.junit.After
    public void stop() {
        // Only a launched test has an activity to destroy; tests that never call launch leave
        // running null.
        if (running != null) running.pause().stop().destroy();
    }
}
