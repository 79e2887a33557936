/*
 * Registers the injected TileRangeOverlay with the RenderManager singleton in startUp and removes
 * it in shutDown, so the overlay draws only while the plugin is enabled. Guice gets the
 * TileRangeSource settings from ConfigManager through provideConfig.
 */
package rs.plugins.devtools;

import javax.inject.Inject;

import com.google.inject.Provides;

import rs.config.ConfigManager;
import rs.overlay2.RenderManager;
import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;

/** The developer's region grid and tile range picker ({@link TileRangeOverlay}). */
@PluginDescriptor(
        name = "Developer Tools",
        description = "Region grid and tile range picker",
        tags = {"developer", "region", "tiles"},
        enabledByDefault = false,
        developerPlugin = true
)
public class DevToolsPlugin extends Plugin {
    /** Its settings, which the host's settings view lists. */
    @Inject
    private TileRangeSource config;

    @Inject
    private TileRangeOverlay overlay;

    // Guice binding: anything that injects TileRangeSource, the config field included, gets the
    // instance ConfigManager builds for that interface.
    @Provides
    TileRangeSource provideConfig(ConfigManager configManager) {
        return configManager.getConfig(TileRangeSource.class);
    }

    @Override
    protected void startUp() {
        RenderManager.getInstance().addOverlay(overlay);
    }

    @Override
    protected void shutDown() {
        RenderManager.getInstance().removeOverlay(overlay);
    }
}
