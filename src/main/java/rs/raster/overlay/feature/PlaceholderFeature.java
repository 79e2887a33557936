/*
 * Gives each subclass a Feature that reports itself disabled for any client and whose init, run
 * and shutdown return at once, so none of them does any work.
 */
package rs.raster.overlay.feature;

import app.loot.Client;
import rs.raster.overlay.Feature;

/**
 * Placeholder for the overlay features whose bodies the first commit does not hold (Idle, Sprite,
 * Cache, Widget, Scene, Inventory, Menu, Stat and Hit): each registers no handler and is never
 * enabled.
 */
abstract class PlaceholderFeature extends Feature {

    @Override
    public boolean isEnabled(Client pContext) {
        return false;
    }

    @Override
    public void init() {
    }

    @Override
    public void run(Client pContext, Priority pPriority) {
    }

    @Override
    public void shutdown() {
    }
}
