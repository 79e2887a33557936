/*
 * Adds a side-column navigation button that opens a fresh AnnouncementPanel. startUp builds the
 * button and adds it to the injected toolbar; shutDown removes that same button. So startUp must
 * run before shutDown.
 */
package rs.gui.broadcast;

import javax.inject.Inject;

import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;
import rs.ui.ClientToolbar;
import rs.ui.NavigationButton;
import rs.util.ImageUtil;

/** Puts the server's announcement broadcast panel in the side column. */
@PluginDescriptor(
        name = "Server Broadcasts",
        description = "The server's announcements",
        tags = {"news", "panel"}
)
public class BroadcastPlugin extends Plugin {
    @Inject
    private ClientToolbar toolbar;

    private NavigationButton button;

    @Override
    protected void startUp() {
        // A new button and panel are made on each start, so restarting the plugin gives a fresh
        // panel.
        button = NavigationButton.builder()
                .tooltip("Server Broadcasts")
                .icon(ImageUtil.loadImageResource(getClass(), "/assets/gui/refresh.png"))
                .priority(7)
                .panel(new AnnouncementPanel())
                .build();
        toolbar.addNavigation(button);
    }

    @Override
    protected void shutDown() {
        // Removes the instance stored by startUp, which has to have run first.
        toolbar.removeNavigation(button);
    }
}
