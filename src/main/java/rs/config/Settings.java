/*
 * Holds developer switches read from system properties once, when the class loads, so a later
 * change to a property has no effect.
 */
package rs.config;

/**
 * Developer switches of the custom item tools.
 */
public final class Settings {

    /**
     * 1 lets the item override tools (ItemDeltaWriter, PotionNoteFixer) rewrite the override file;
     * 0 leaves it alone. Set by the setting "runex.customItemMode".
     */
    public static int customItemMode = Integer.getInteger("runex.customItemMode", 0);

    private Settings() {
    }
}
