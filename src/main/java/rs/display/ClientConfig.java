/*
 * Reads and writes the GPU switch held in the shared Config table, so every reader sees a change
 * at once.
 */
package rs.display;

import rs.table.Config;

/**
 * Whether frames are presented through the GPU device (the setting Config.gpuEnabled).
 */
public final class ClientConfig {

    private ClientConfig() {
    }

    public static boolean isEnabled() {
        return Config.gpuEnabled;
    }

    public static void setEnabled(boolean enabled) {
        Config.gpuEnabled = enabled;
    }
}
