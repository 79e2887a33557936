/*
 * Registers the tile overlay with the render manager while the plugin runs and removes it on
 * shutdown. The injector fills in both the settings and the overlay.
 */
package rs.selvinix;

import javax.inject.Inject;

import com.google.inject.Provides;

import rs.config.ConfigManager;
import rs.overlay2.RenderManager;
import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;

/** Marks tiles: the one you walk to, the one you chose and the one you stand on ({@link SelviNixOverlay}). */
@PluginDescriptor(
        name = "Tile Indicators",
        description = "Highlights the destination, selected and current tiles",
        tags = {"tile", "destination", "highlight"}
)
public class SelviNixPlugin extends Plugin {
    /** Its settings, which the host's settings view lists. */
    @Inject
    private SelviNixConfig config;

    @Inject
    private SelviNixOverlay overlay;

    // Tells the injector to build SelviNixConfig from the config manager, which is what makes the
    // config field injectable.
    @Provides
    SelviNixConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SelviNixConfig.class);
    }

    @Override
    protected void startUp() {
        // The same overlay instance is added here and removed in shutDown, so the two calls must
        // stay paired.
        RenderManager.getInstance().addOverlay(overlay);
    }

    @Override
    protected void shutDown() {
        RenderManager.getInstance().removeOverlay(overlay);
    }
}
