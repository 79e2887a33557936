/*
 * Runs the broadcast plugin end to end under Robolectric. A local BroadcastFeed gets two posts,
 * runex.broadcasts is set to its address, the client injector boots, and BroadcastPlugin is loaded
 * and started through PluginManager. The test then polls the first panel's text until both posts
 * appear, checks a UI default, posts a third item, taps the panel's refresh line and polls until
 * that item shows. Each poll idles the main looper so work queued on it runs.
 */
package rx.android;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rs.gui.broadcast.BroadcastFeed;
import rs.gui.broadcast.BroadcastPlugin;
import rs.plugins.ClientInjector;
import rs.plugins.PluginManager;
import rx.awt.Color;
import rx.swing.UIManager;

@RunWith(RobolectricTestRunner.class)
public class BroadcastPanelTest {
    /** The broadcast panel lists what the feed (the stand-in, at the address the setting names) serves. */
    @Test
    public void broadcastPanelListsTheFeedsItems() throws Exception {
        System.setProperty("runex.home", Files.createTempDirectory("home").toString());
        // Try-with-resources closes the feed even when an assertion fails.
        try (BroadcastFeed feed = new BroadcastFeed(0)) {
            feed.post("<font color=#ffff00>Double XP this weekend</font>");
            feed.post("Server restart at noon");
            // Set after the posts and before the client boots and the plugin starts.
            System.setProperty("runex.broadcasts", feed.address());
            ClientInjector.boot();
            PluginManager manager = ClientInjector.getInjector().getInstance(PluginManager.class);
            // Only one class is passed in, so the first loaded plugin is the broadcast plugin, and
            // it is started.
            manager.startPlugin(manager.loadPlugins(List.of(BroadcastPlugin.class), null).iterator().next());

            String shown = "";
            // Polls for up to ten seconds, every 50 ms, until "noon" from the last post shows.
            // Each round idles the main looper for 50 ms, then joins the first panel's text lines
            // with newlines.
            for (long until = System.currentTimeMillis() + 10_000;
                    !shown.contains("noon") && System.currentTimeMillis() < until; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                shown = String.join("\n", Panels.textOf(Panels.find().get(0).panel()));
            }
            // The panel text is the failure message, so a failing run shows what was actually
            // listed.
            assertTrue(shown, shown.contains("Double XP this weekend"));
            assertTrue(shown, shown.contains("Server restart at noon"));
            // The UI default the panel puts is in the table the defaults are read from.
            assertSame(Color.WHITE, UIManager.getDefaults().get("TextPane.disabledBackground"));

            // A tap on the panel's refresh button reads the feed again.
            feed.post("Maintenance is over");
            Object panel = Panels.find().get(0).panel();
            // get() throws if no line contains "Refresh broadcast", which fails the test.
            Panels.Line refresh = Panels.linesOf(panel).stream()
                    .filter(line -> line.text().contains("Refresh broadcast")).findFirst().get();
            assertTrue(refresh.clickable());
            assertTrue(Panels.click(refresh.from()));
            // shown still lacks "over" here, so this loop runs at least once. It rereads the same
            // panel object found before the tap.
            for (long until = System.currentTimeMillis() + 10_000;
                    !shown.contains("over") && System.currentTimeMillis() < until; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                shown = String.join("\n", Panels.textOf(panel));
            }
            assertTrue(shown, shown.contains("Maintenance is over"));
        } finally {
            // Cleared in finally so later tests do not see this feed's address.
            System.clearProperty("runex.broadcasts");
        }
    }
}
