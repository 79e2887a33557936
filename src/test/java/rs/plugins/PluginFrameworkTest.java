/*
 * Covers the plugin framework around ConfigManager, PluginManager, ClientInjector and DrawHooks.
 * Config interfaces answer defaults and then stored values, post ConfigChanged only on real
 * changes and save to a file. Plugins load with the client injected, start and stop once each, and
 * rebuild their draw hook when an option changes. The injector binds the launcher's client, and
 * the entity hider's hook decides which players and NPCs are drawn. DrawHooks and the local player
 * are static, so both are cleared after each test.
 */
package rs.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.loot.Client;
import rs.config.ConfigManager;
import rs.drops.NpcDefinition;
import rs.entity.Npc;
import rs.entity.Player;
import rs.eventbus.EventBus;
import rs.eventbus.Subscribe;
import rs.graphics.options.AntiAliasingMode;
import rs.plugins.entityhider.EntityHiderConfig;
import rs.plugins.entityhider.EntityHiderPlugin;
import rs.plugins.gpu.GpuConfig;
import rs.runelite.events.ConfigChanged;
import rs.runelite.events.PluginChanged;
import rs.runelite.hooks.DrawHooks;

@RunWith(RobolectricTestRunner.class)
public class PluginFrameworkTest {
    /** Hears events through a private method, as plugins do. */
    static final class Listener {
        /**
         * Events in the order the bus delivered them.
         */
        final List<Object> heard = new ArrayList<>();

        @Subscribe
        private void onConfigChanged(ConfigChanged e) {
            heard.add(e);
        }

        @Subscribe
        private void onPluginChanged(PluginChanged e) {
            heard.add(e);
        }
    }

    @After
    public void clear() {
        // Hooks left by a started plugin would be seen by the next test.
        DrawHooks.getHooks().clear();
        Client.localPlayer = null;
    }

    @Test
    public void configProxyAnswersDefaultsThenStoredValuesPostsChangesAndSaves() throws Exception {
        File file = new File(Files.createTempDirectory("cfg").toFile(), "plugins.properties");
        EventBus bus = new EventBus();
        Listener listener = new Listener();
        bus.register(listener);
        ConfigManager configs = new ConfigManager(bus, file);
        // Config interfaces are obtained from the manager and answer through it.
        EntityHiderConfig hider = configs.getConfig(EntityHiderConfig.class);
        GpuConfig gpu = configs.getConfig(GpuConfig.class);

        // Before any set, these are the defaults: true and DISABLED.
        assertTrue(hider.hidePlayers());
        assertEquals(AntiAliasingMode.DISABLED, gpu.getAntiAliasingMode());
        // Values are set by group and key; enum and int values are passed as objects.
        configs.setConfiguration("entityhider", "hidePlayers", false);
        configs.setConfiguration("gpu", "antiAliasingMode", AntiAliasingMode.MSAA_4);
        configs.setConfiguration("gpu", "anisotropicFilteringLevel", 8);
        configs.setConfiguration("gpu", "anisotropicFilteringLevel", 8);
        assertFalse(hider.hidePlayers());
        assertEquals(AntiAliasingMode.MSAA_4, gpu.getAntiAliasingMode());
        assertEquals(8, gpu.getAnisotropicFilteringLevel());
        // The same value twice is one change.
        assertEquals(3, listener.heard.size());
        ConfigChanged first = (ConfigChanged) listener.heard.get(0);
        assertEquals("entityhider", first.getGroup());
        assertEquals("hidePlayers", first.getKey());
        // The new value arrives as a string.
        assertEquals("false", first.getNewValue());

        bus.unregister(listener);
        // The listener is unregistered and hears nothing more, yet the value is still stored and
        // saved below.
        configs.setConfiguration("entityhider", "hidePlayers", true);
        assertEquals(3, listener.heard.size());

        configs.save();
        // Fresh managers read the saved file: hidePlayers is true, the last value set, and the
        // mode is MSAA_4.
        EntityHiderConfig reread = new ConfigManager(new EventBus(), file).getConfig(EntityHiderConfig.class);
        assertTrue(reread.hidePlayers());
        assertEquals(AntiAliasingMode.MSAA_4, new ConfigManager(new EventBus(), file).getConfig(GpuConfig.class).getAntiAliasingMode());
    }

    @Test
    public void pluginsLoadWithTheRunningClientStartAndStop() throws Exception {
        System.setProperty("runex.home", Files.createTempDirectory("home").toString());
        Client client = new Client();
        PluginManager manager = ClientInjector.build(client).getInstance(PluginManager.class);
        Listener listener = new Listener();
        client.eventBus.register(listener);

        // String.class is not a plugin, so only the entity hider is loaded.
        Collection<Plugin> loaded = manager.loadPlugins(List.of(EntityHiderPlugin.class, String.class), null);
        assertEquals(1, loaded.size());
        Plugin hider = loaded.iterator().next();
        Field held = EntityHiderPlugin.class.getDeclaredField("client");
        held.setAccessible(true);
        // The plugin's private client field holds the very client the injector was built with.
        assertSame(client, held.get(hider));

        // Off by default: starting all leaves it.
        manager.startPlugins();
        assertFalse(manager.isPluginEnabled(hider));
        assertTrue(DrawHooks.getHooks().isEmpty());

        // Once the plugin is enabled, the first start succeeds and a second returns false, leaving
        // a single hook.
        manager.setPluginEnabled(hider, true);
        assertTrue(manager.isPluginEnabled(hider));
        assertTrue(manager.startPlugin(hider));
        assertFalse(manager.startPlugin(hider));
        assertEquals(1, DrawHooks.getHooks().size());
        // The latest event heard is the PluginChanged from the start.
        assertTrue(listener.heard.get(listener.heard.size() - 1) instanceof PluginChanged);

        // An option change reaches the running plugin through the bus and rebuilds its filter.
        ConfigManager configs = ClientInjector.getInjector().getInstance(ConfigManager.class);
        Player other = new Player();
        // With the default hidePlayers true, another player is not drawn.
        assertFalse(DrawHooks.getHooks().get(0).draw(other, false));
        configs.setConfiguration("entityhider", "hidePlayers", false);
        // Still one hook, which now draws the player.
        assertEquals(1, DrawHooks.getHooks().size());
        assertTrue(DrawHooks.getHooks().get(0).draw(other, false));

        assertTrue(manager.stopPlugin(hider));
        // A second stop returns false, and options set after stopping bring no hook back.
        assertFalse(manager.stopPlugin(hider));
        assertTrue(DrawHooks.getHooks().isEmpty());
        configs.setConfiguration("entityhider", "hidePlayers", true);
        assertTrue(DrawHooks.getHooks().isEmpty());
    }

    /** A host that made the client itself gets an injector bound to the launcher's client and its bus. */
    @Test
    public void theInjectorBindsTheLaunchersClientOnTheDirectPath() throws Exception {
        // The static injector is reset to null so getInjector builds a new one from the launcher
        // installed below.
        Field held = ClientInjector.class.getDeclaredField("injector");
        held.setAccessible(true);
        held.set(null, null);
        Client client = new Client();
        rs.gui.Launcher.install(new rs.gui.Launcher(client, null, null, null));
        assertSame(client, ClientInjector.getInjector().getInstance(Client.class));
        assertSame(client.eventBus, ClientInjector.getInjector().getInstance(EventBus.class));
        // PluginManager is one shared instance.
        assertSame(ClientInjector.getInjector().getInstance(PluginManager.class),
                ClientInjector.getInjector().getInstance(PluginManager.class));
    }

    @Test
    public void entityHiderHidesWhatItsConfigSays() throws Exception {
        System.setProperty("runex.home", Files.createTempDirectory("home").toString());
        Client live = new Client();
        PluginManager manager = ClientInjector.build(live).getInstance(PluginManager.class);
        Plugin plugin = manager.loadPlugins(List.of(EntityHiderPlugin.class), null).iterator().next();
        // hidePlayers is set false before the start, so ordinary players are drawn and only the
        // other rules hide anything.
        ClientInjector.getInjector().getInstance(ConfigManager.class).setConfiguration("entityhider", "hidePlayers", false);
        manager.startPlugin(plugin);
        DrawHooks.Hook hook = DrawHooks.getHooks().get(0);

        Player local = new Player();
        Client.localPlayer = local;
        Player ignored = new Player();
        ignored.name = "Some One";
        // The ignore entry is the hash of the lower-case name, and it still matches the player
        // named "Some One".
        live.ignoreHashes[0] = app.loot.NameUtil.hash("some one");
        live.ignoreCount = 1;
        Npc nameless = new Npc();
        Npc npc = new Npc();
        npc.def = new NpcDefinition();

        assertTrue(hook.draw(local, false));
        assertTrue(hook.draw(new Player(), false));
        assertFalse("an ignored player is hidden", hook.draw(ignored, false));
        // An NPC with a null def is hidden; one with a definition is drawn.
        assertFalse("an NPC without its definition is hidden", hook.draw(nameless, false));
        assertTrue(hook.draw(npc, false));
        manager.stopPlugin(plugin);
        assertTrue(DrawHooks.getHooks().isEmpty());
    }
}
