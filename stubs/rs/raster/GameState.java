package rs.raster;

/**
 * Stand-in for the 3D triangle rasterizer's state (GUIDE decision 5): the 3D renderer is not
 * rebuilt, so this keeps only the values the 2D frame code saves and restores around it.
 */
public final class GameState {

    /** The rasterizer's flags, saved around an interface drawn over the whole view. */
    public static int savedState;
    /** The client's view state the world was last drawn with. */
    public static int savedView;

    private GameState() {
    }
}
