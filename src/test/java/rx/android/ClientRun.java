package rx.android;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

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
        // The broadcast feed's stand-in, with an announcement, where the setting points the panel.
        rs.gui.broadcast.BroadcastFeed feed = new rs.gui.broadcast.BroadcastFeed(0);
        feed.post("Welcome! This announcement comes from the broadcast feed's stand-in.");
        System.setProperty("runex.broadcasts", feed.address());
        ActivityController<ClientActivity> running = Robolectric.buildActivity(ClientActivity.class).setup();
        ClientActivity activity = running.get();
        long end = System.currentTimeMillis() + Long.getLong("seconds", 5) * 1000;
        View shown = activity.getWindow().getDecorView();
        // A display's refresh: the main looper runs and the window is drawn every 50 ms.
        String press = System.getProperty("press");
        while (System.currentTimeMillis() < end) {
            // -Dpress=Set (or Panel, XP) opens that side surface for the last second.
            if (press != null && end - System.currentTimeMillis() < 1000) {
                PluginViewsTest.press(activity, press);
                press = null;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            shown.draw(new Canvas(Bitmap.createBitmap(shown.getWidth(), shown.getHeight(), Bitmap.Config.ARGB_8888)));
            Thread.sleep(50);
        }
        screenshot(shown, new File(out, "screen.png"));
        running.pause().stop().destroy();
        feed.close();
        System.setOut(console);
        log.close();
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
