/*
 * Opens the settings view in a running ClientActivity and works plugin rows by tap, checking draw
 * hooks and the saved plugins.properties. The Entity Hider is turned on, one of its options is
 * flipped, and then it is turned off again. The GPU plugin is loaded but stays off and is never
 * listed. press and find are shared helpers that ServerInputTest also calls: find walks the view
 * tree by text, description or class, and press clicks what it finds.
 */
package rx.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import rs.runelite.hooks.DrawHooks;

/**
 * A 960 by 540 dp landscape mdpi screen with native graphics, the same setup as the other Activity
 * tests here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class PluginViewsTest {
    /** The settings view lists the loaded plugins; a tap turns one on, an option tap changes its config; both are saved. */
    @Test
    public void settingsViewTurnsPluginsOnAndChangesTheirOptions() throws Exception {
        ActivityController<ClientActivity> running = Robolectric.buildActivity(ClientActivity.class).setup();
        ClientActivity activity = running.get();
        // "Set" is the text or description of the bar key that opens the settings.
        press(activity, "Set");
        SettingsView view = (SettingsView) find(activity.getWindow().getDecorView(), SettingsView.class);
        Settings.Row hider = null;
        // Plugins may finish loading after setup returns, so the model is refreshed each round
        // until the Entity Hider row appears or 30 seconds pass.
        for (long until = System.currentTimeMillis() + 30_000; hider == null && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            view.refresh();
            hider = find(view, "Entity Hider");
        }
        assertNotNull("the plugin shows in the settings", hider);
        // The GPU plugin loads, is stopped at once and turned off, and is not offered.
        rs.plugins.PluginManager manager = rs.plugins.ClientInjector.getInjector().getInstance(rs.plugins.PluginManager.class);
        rs.plugins.Plugin gpu = manager.getPlugins().stream()
                .filter(p -> p instanceof rs.plugins.gpu.GpuPlugin).findFirst().get();
        assertFalse(manager.isPluginEnabled(gpu));
        // stopPlugin returns false here because the GPU plugin is not running.
        assertFalse(manager.stopPlugin(gpu));
        assertNull(find(view, gpu.getName()));
        assertFalse(hider.on);
        assertTrue(DrawHooks.getHooks().isEmpty());

        // A TOGGLE tap turns the plugin on, which registers exactly one draw hook and writes its
        // enabled flag to plugins.properties; every tap here passes 0 as the second argument.
        view.tap(new Settings.Hit(hider, Settings.Tap.TOGGLE), 0);
        assertTrue(hider.on);
        assertEquals(1, DrawHooks.getHooks().size());
        // The file sits in the app's base directory; contains lets it hold other keys as well.
        File saved = new File(rs.util.AppPaths.getBaseDirectory(), "plugins.properties");
        assertTrue(Files.readString(saved.toPath()).contains("runelite.entityhiderplugin=true"));

        Settings.Row others = null;
        // Keeps the last option labelled "Hide Others"; if none matches, others stays null and the
        // next line throws.
        for (Settings.Row option : hider.options) {
            others = option.label.equals("Hide Others") ? option : others;
        }
        assertEquals("on", others.value);
        // An OPTION tap flips the value from "on" to "off" and saves it under the key
        // entityhider.hidePlayers.
        view.tap(new Settings.Hit(others, Settings.Tap.OPTION), 0);
        assertEquals("off", others.value);
        assertTrue(Files.readString(saved.toPath()).contains("entityhider.hidePlayers=false"));
        // With that option off, the running hook returns true for a new Player.
        assertTrue("the running filter shows other players now", DrawHooks.getHooks().get(0).draw(new rs.entity.Player(), false));

        // A second TOGGLE tap turns the plugin off and removes its hook.
        view.tap(new Settings.Hit(hider, Settings.Tap.TOGGLE), 0);
        assertTrue(DrawHooks.getHooks().isEmpty());
        running.pause().stop().destroy();
    }

    /**
     * Returns the first row in model order whose label matches exactly, or null if none does.
     */
    private static Settings.Row find(SettingsView view, String label) {
        for (Settings.Row row : view.model().rows()) {
            if (row.label.equals(label)) {
                return row;
            }
        }
        return null;
    }

    static void press(ClientActivity activity, String label) {
        View key = find(activity.getWindow().getDecorView(), label);
        // performClick returns false when the view has no click listener, so touch events are sent
        // instead.
        if (!key.performClick()) {
            // a bar button (escape) acts when the finger lifts
            long now = android.os.SystemClock.uptimeMillis();
            // MotionEvent.obtain takes down time, event time, action, x, y and meta state; (1, 1)
            // lies inside the key's own bounds.
            key.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
            key.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        }
        // Runs whatever the click posted to the main looper before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a class, or whose text or description is the given word. */
    static View find(View at, Object what) {
        // && binds tighter than ||, so there are three ways to match: a TextView with exactly that
        // text, any view with that content description, or an instance of the given class.
        if (what instanceof String && at instanceof TextView && what.equals(((TextView) at).getText().toString())
                || what instanceof String && what.equals(String.valueOf(at.getContentDescription()))
                || what instanceof Class && ((Class<?>) what).isInstance(at)) {
            return at;
        }
        // Searches depth first in child order, so the first match in tree order wins; null means
        // nothing in the subtree matched.
        if (at instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) at).getChildCount(); i++) {
                View found = find(((ViewGroup) at).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
