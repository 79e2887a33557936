/*
 * Base type for plugins, each of which is also a Guice module; PluginManager gives each one a
 * child injector and stores it in injector.
 */
package rs.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

/**
 * A plugin: made and injected by {@link PluginManager}, which installs it as a module (its {@code @Provides} methods
 * give its config) and calls {@link #startUp} and {@link #shutDown} as it is turned on and off.
 */
public abstract class Plugin implements Module {
    /** The plugin's own injector, which also knows the plugin's class. */
    protected Injector injector;

    @Override
    public void configure(Binder binder) {
    }

    protected void startUp() throws Exception {
    }

    protected void shutDown() throws Exception {
    }

    /** The name its descriptor gives. */
    public String getName() {
        // Throws NullPointerException for a class without PluginDescriptor; loadPlugins only makes
        // classes that have it.
        return getClass().getAnnotation(PluginDescriptor.class).name();
    }
}
