/*
 * Adds a side-column button for the Trading Post when the plugin starts and removes it when the
 * plugin stops. startUp takes the listings panel from the injector, wraps it in a NavigationButton
 * with its tooltip, icon and priority 6, and hands the button to the ClientToolbar. Only after
 * that does it publish the plugin in the static instance, and shutDown clears instance before it
 * removes the button. listingHandler is created with the class, whether or not the plugin is
 * running.
 */
package rs.trade;

import javax.inject.Inject;

import rs.plugins.Plugin;
import rs.plugins.PluginDescriptor;
import rs.ui.ClientToolbar;
import rs.ui.NavigationButton;
import rs.util.ImageUtil;

/**
 * The Trading Post: its side panel with your listings, which the server keeps up to date through packet 38
 * ({@link ListingActionHandler}, which the opcode table registers; {@link #listingHandler} is one to register).
 */
@PluginDescriptor(
        name = "Trading Post",
        description = "Your listings on the Trading Post",
        tags = {"trade", "market", "panel"}
)
public class TradePostPlugin extends Plugin {
    /** The plugin the listing packets reach; set while it runs. */
    static volatile TradePostPlugin instance;
    /** A handler for packet 38, for a table that registers handlers by their class. */
    public static final ListingActionHandler listingHandler = new ListingActionHandler();

    @Inject
    private ClientToolbar toolbar;

    private ListingsPanel panel;
    private NavigationButton button;

    @Override
    protected void startUp() {
        // The panel comes from the injector, so its own injected dependencies are filled in before
        // the button wraps it.
        panel = injector.getInstance(ListingsPanel.class);
        button = NavigationButton.builder()
                .tooltip("Trading Post")
                .icon(ImageUtil.loadImageResource(getClass(), "gold.png"))
                .priority(6)
                .panel(panel)
                .build();
        // addNavigation ignores a button that is already listed, so a second startUp without a
        // shutDown adds nothing.
        toolbar.addNavigation(button);
        // This is written last and the field is volatile, so any thread that reads a non-null
        // instance also sees panel already set.
        instance = this;
    }

    @Override
    protected void shutDown() {
        // Cleared before the button goes, so readers of instance get null from here on; the panel
        // field itself is kept, and getPanel still returns it.
        instance = null;
        // removeNavigation posts NavigationButtonRemoved only if the button was still listed.
        toolbar.removeNavigation(button);
    }

    public ListingsPanel getPanel() {
        return panel;
    }
}
