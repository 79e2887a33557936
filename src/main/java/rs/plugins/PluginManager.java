/*
 * Turns plugin classes into instances, decides from stored config whether each is on, and starts
 * and stops them. loadPlugins fills the plugin list, and startPlugins then starts the ones that
 * are on. Starting calls startUp, marks the plugin active, registers it on the event bus and posts
 * PluginChanged; stopping unregisters the plugin before shutDown. setPluginEnabled only stores the
 * state and starts or stops nothing.
 */
package rs.plugins;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import javax.inject.Inject;
import javax.inject.Singleton;

import com.google.inject.Injector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rs.config.ConfigManager;
import rs.eventbus.EventBus;
import rs.runelite.events.PluginChanged;

/**
 * Makes the plugins, keeps whether each is on (in the config group "runelite"), and starts and stops them: a running
 * plugin is registered on the event bus.
 */
@Singleton
public class PluginManager {
    private static final Logger log = LoggerFactory.getLogger(PluginManager.class);

    /** The group the plugins' on/off states are stored in. */
    public static final String GROUP = "runelite";

    @Inject
    private Injector injector;
    @Inject
    private ConfigManager configManager;
    @Inject
    private EventBus eventBus;

    /**
     * Every loaded plugin, started or not; loadPlugins appends, so loading a class twice adds a
     * second instance.
     */
    private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
    /** The plugins that are running. */
    private final List<Plugin> activePlugins = new CopyOnWriteArrayList<>();

    /**
     * Makes one plugin of each class that extends {@link Plugin} and has a {@link PluginDescriptor}, each with a child
     * injector that binds its class to it; {@code onProgress} hears (done, total). Classes that fail are logged and left.
     */
    public Collection<Plugin> loadPlugins(List<Class<?>> classes, BiConsumer<Integer, Integer> onProgress) {
        final List<Plugin> loaded = new ArrayList<>();
        int done = 0;
        for (Class<?> type : classes) {
            // Skipped classes still count toward progress.
            if (!Plugin.class.isAssignableFrom(type) || type.getAnnotation(PluginDescriptor.class) == null) {
                log.warn("{} is no plugin", type.getName());
            } else {
                try {
                    loaded.add(instantiate(type.asSubclass(Plugin.class)));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    log.warn("could not load plugin {}", type.getName(), e);
                }
            }
            if (onProgress != null) {
                // Progress counts every class given, loaded or not: three classes report 1/3, 2/3
                // and 3/3.
                onProgress.accept(++done, classes.size());
            }
        }
        // Added only after the whole batch, so getPlugins never shows a partial load.
        plugins.addAll(loaded);
        return loaded;
    }

    private <T extends Plugin> T instantiate(Class<T> type) throws ReflectiveOperationException {
        // Needs a no-argument constructor; without one this throws NoSuchMethodException, which
        // loadPlugins catches and logs.
        final T plugin = type.getDeclaredConstructor().newInstance();
        // The child binds the plugin's own class to this instance and installs the plugin as a
        // module, so its bindings and @Provides methods are visible only in this child.
        plugin.injector = injector.createChildInjector(binder -> {
            binder.bind(type).toInstance(plugin);
            binder.install(plugin);
        });
        return plugin;
    }

    /** Starts every loaded plugin that is on. */
    public void startPlugins() {
        for (Plugin plugin : plugins) {
            if (isPluginEnabled(plugin)) {
                try {
                    // A failed start is logged and the remaining plugins still start.
                    startPlugin(plugin);
                } catch (RuntimeException e) {
                    log.warn("could not start {}", plugin.getName(), e);
                }
            }
        }
    }

    /** Starts {@code plugin}; false when it was running already. */
    public boolean startPlugin(Plugin plugin) {
        // A plugin that is already running returns false without startUp being called again.
        if (activePlugins.contains(plugin)) {
            return false;
        }
        try {
            // If startUp throws, the plugin is neither marked active nor registered, and the error
            // is rethrown wrapped in IllegalStateException.
            plugin.startUp();
        } catch (Exception e) {
            throw new IllegalStateException(plugin.getName() + " failed to start", e);
        }
        // PluginChanged is posted last, once the plugin is active and already receives events.
        activePlugins.add(plugin);
        eventBus.register(plugin);
        eventBus.post(new PluginChanged(plugin, true));
        return true;
    }

    /** Stops {@code plugin}; false when it was not running. */
    public boolean stopPlugin(Plugin plugin) {
        // The removal also serves as the check that the plugin was running.
        if (!activePlugins.remove(plugin)) {
            return false;
        }
        // Unregistered first so it hears no events while shutting down; if shutDown throws, the
        // plugin stays removed and unregistered and no PluginChanged is posted.
        eventBus.unregister(plugin);
        try {
            plugin.shutDown();
        } catch (Exception e) {
            throw new IllegalStateException(plugin.getName() + " failed to stop", e);
        }
        eventBus.post(new PluginChanged(plugin, false));
        return true;
    }

    public void setPluginEnabled(Plugin plugin, boolean enabled) {
        // Only stores the state; the caller must start or stop the plugin.
        configManager.setConfiguration(GROUP, keyOf(plugin), enabled);
    }

    /** Whether the plugin is on: always for {@code alwaysOn}, else its stored state or its {@code enabledByDefault}. */
    public boolean isPluginEnabled(Plugin plugin) {
        final PluginDescriptor descriptor = plugin.getClass().getAnnotation(PluginDescriptor.class);
        if (descriptor.alwaysOn()) {
            return true;
        }
        final String stored = configManager.getConfiguration(GROUP, keyOf(plugin));
        // Any stored text other than "true" in any case reads as off, so "yes" means off.
        return stored == null ? descriptor.enabledByDefault() : Boolean.parseBoolean(stored);
    }

    public Collection<Plugin> getPlugins() {
        return plugins;
    }

    private static String keyOf(Plugin plugin) {
        final PluginDescriptor descriptor = plugin.getClass().getAnnotation(PluginDescriptor.class);
        // configName wins, then keyName, then the simple class name: a class ExamplePlugin with
        // neither set is stored under exampleplugin.
        final String key = !descriptor.configName().isEmpty() ? descriptor.configName()
                : !descriptor.keyName().isEmpty() ? descriptor.keyName() : plugin.getClass().getSimpleName();
        // Lowercasing makes keys that differ only in case share one stored state.
        return key.toLowerCase();
    }
}
