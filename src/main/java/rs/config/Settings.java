package rs.config;

/**
 * Developer switches of the custom item tools.
 */
public final class Settings {

    /**
     * 1 lets the item override tools (ItemDeltaWriter, PotionNoteFixer) rewrite the override file;
     * 0 leaves it alone.
     */
    public static int customItemMode;

    private Settings() {
    }
}
