package rs.avatar;

/**
 * The paper-doll world. Only the switch that the config loaders read is here so far.
 */
public class GameWorld {

    /**
     * Set to keep the hover texts already loaded instead of reading configs/hovers.yaml again.
     */
    public static boolean skipConfigs;

    /** Set to leave the drop rarities unloaded instead of reading configs/rarities.yaml. */
    public static boolean rarityFileDisabled;

    /**
     * Set for the large layout: the launcher frame is then 1312x800 instead of 1038x537 (RasterCanvas,
     * FrameLayoutTask).
     */
    public static boolean largeLayout;
}
