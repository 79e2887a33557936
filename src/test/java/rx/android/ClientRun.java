package rx.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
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

import com.sun.net.httpserver.HttpServer;

/**
 * The start command (see the README): runs ClientActivity for {@code -Dseconds=N} (5 by default),
 * then writes what the Activity shows to target/run/screen.png and the log to target/run/log.txt.
 * Its name keeps it out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class ClientRun {
    @Test
    public void run() throws Exception {
        File out = new File("target/run");
        out.mkdirs();
        PrintStream console = System.out;
        PrintStream log = new PrintStream(new File(out, "log.txt"), "UTF-8");
        // The Android log as it comes, and System.out, which Android sends to its log as well.
        ShadowLog.stream = log;
        System.setOut(log);
        HttpServer services = hostServices();
        ActivityController<ClientActivity> running = Robolectric.buildActivity(ClientActivity.class).setup();
        ClientActivity activity = running.get();
        String link = System.getProperty("open");
        if (link != null) {
            app.loot.Client.openUrl(link);
        }
        long end = System.currentTimeMillis() + Long.getLong("seconds", 5) * 1000;
        View shown = activity.getWindow().getDecorView();
        // A display's refresh: the main looper runs and the window is drawn every 50 ms.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
            Thread.sleep(50);
        }
        screenshot(shown, new File(out, "screen.png"));
        running.pause().stop().destroy();
        services.stop(0);
        System.setOut(console);
        log.close();
    }

    /**
     * The host's stand-ins on 127.0.0.1 (any free port), with the settings pointed at them: the
     * update service (publishing the file {@code -Drelease=FILE} as version {@code -DreleaseVersion},
     * 2 by default, over the installed version 1), the count endpoint and the phone's keystore.
     */
    private static HttpServer hostServices() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        UpdateService updates = new UpdateService(server, "/updates");
        new CountEndpoint(server, "/beacon");
        server.start();
        String here = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("rx.updates", here + "/updates");
        System.setProperty("rx.count", here + "/beacon");
        DeviceKeyStore.install();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        String release = System.getProperty("release");
        if (release != null) {
            updates.publish(Integer.getInteger("releaseVersion", 2), "1." + Integer.getInteger("releaseVersion", 2),
                    "A release from the stand-in update service", new File(release));
        }
        return server;
    }

    /** Draws the view as it is laid out into a PNG. */
    static Bitmap screenshot(View view, File png) throws IOException {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        try (OutputStream file = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        return shot;
    }
}
