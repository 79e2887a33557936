/*
 * Draws the player outline and, when the pet setting is on, the pet outline by registering the two
 * injected overlays with the shared RenderManager. Guice obtains the config through provideConfig.
 * Later edits in the group add or remove the pet overlay while the plugin runs.
 */
package rs.pelrelio;

import com.google.inject.Provides;

import javax.inject.Inject;

import rs.eventbus.Subscribe;
import rs.config.ConfigManager;
import rs.overlay2.RenderManager;
import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;
import rs.runelite.events.ConfigChanged;

@PluginDescriptor(
        name = "Player Outline",
        keyName = PelreLioConfig.configGroup,
        description = "A simple plugin that outlines the player allowing you to see the player behind objects.",
        tags = "highlight, player, outline, color, pet",
        enabledByDefault = false
)
public class PelreLioPlugin extends Plugin {

    @Inject
    private PelreLioConfig config;
    @Inject
    private PelreLioOverlay playerOverlay;
    @Inject
    private PetOutlineOverlay petOverlay;

    @Provides
    PelreLioConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(PelreLioConfig.class);
    }

    @Override
    protected void startUp() {
        RenderManager.getInstance().addOverlay(playerOverlay);
        // At start the pet setting is read once; later toggles reach the render manager through
        // onConfigChanged.
        if (config.isOutlinePet()) {
            RenderManager.getInstance().addOverlay(petOverlay);
        }
    }

    @Override
    protected void shutDown() {
        RenderManager.getInstance().removeOverlay(playerOverlay);
        // The pet overlay is removed whether or not startUp added it.
        RenderManager.getInstance().removeOverlay(petOverlay);
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged changed) {
        // Any key in the group, even a colour or width change, reruns this branch, which re-adds
        // the pet overlay whenever the setting is on.
        if (changed.getGroup().equals(PelreLioConfig.configGroup)) {
            if (config.isOutlinePet()) {
                RenderManager.getInstance().addOverlay(petOverlay);
            } else {
                RenderManager.getInstance().removeOverlay(petOverlay);
            }
        }
    }
}
