/*
 * Holds one process-wide Guice injector for the client. boot makes a Client, installs a Launcher
 * for it and builds the injector. getInjector builds one lazily from the installed launcher when
 * boot was not used. Each build replaces the stored injector.
 */
package rs.plugins;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;

import app.loot.Client;
import rs.eventbus.EventBus;
import rs.gui.Launcher;

/**
 * The client's injector: it binds the running {@link Client} and its one {@link EventBus}, and makes the plugin
 * manager, the config manager and the toolbar once each. {@link #boot} makes the client and its launcher and then the
 * injector; a host that made the client itself gets the injector for the launcher's client on the first
 * {@link #getInjector}.
 */
public final class ClientInjector {
    private static Injector injector;

    private ClientInjector() {
    }

    /** Makes the client, installs its launcher and builds the injector around it. */
    public static void boot() {
        final Client client = new Client();
        // Installed before building, so Launcher.getInstance finds this client.
        Launcher.install(new Launcher(client, null, null, null));
        build(client);
    }

    /** The injector, built for the launcher's client if nothing has built it yet; null while there is no client. */
    public static synchronized Injector getInjector() {
        final Launcher launcher = Launcher.getInstance();
        // Builds nothing and returns null while there is no launcher or it has no client; a later
        // call tries again.
        if (injector == null && launcher != null && launcher.getClient() != null) {
            build(launcher.getClient());
        }
        return injector;
    }

    static synchronized Injector build(final Client client) {
        // ART can't load generated classes; Guice then calls by reflection.
        System.setProperty("guice_bytecode_gen_option", "DISABLED");
        // A repeat build replaces the field, and holders of the earlier injector keep its
        // bindings.
        injector = Guice.createInjector(new ClientModule(client));
        return injector;
    }

    private static final class ClientModule extends AbstractModule {
        private final Client client;

        ClientModule(Client client) {
            this.client = client;
        }

        @Override
        protected void configure() {
            bind(Client.class).toInstance(client);
            // Bound to client.eventBus as read when the injector is created, so every injection
            // gets that one bus.
            bind(EventBus.class).toInstance(client.eventBus);
        }
    }
}
