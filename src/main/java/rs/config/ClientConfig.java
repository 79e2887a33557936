/*
 * Exposes the shared stroke-width switch in the Config table to overlay drawing code.
 */
package rs.config;

import rs.table.Config;

/**
 * The overlays' drawing settings.
 */
public final class ClientConfig {

    private ClientConfig() {
    }

    /** Whether overlays outline shapes with a 1-pixel stroke instead of a 2-pixel one. */
    public static boolean useThinStrokes() {
        return Config.thinStrokes;
    }
}
