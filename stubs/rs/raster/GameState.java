/*
 * Keeps static view state. resetViewport centres the view and sets each row offset to y *
 * bufferWidth, using the current RasterBase size.
 */
package rs.raster;

/**
 * Stand-in for the 3D triangle rasterizer's state: the 3D renderer is not
 * rebuilt, so this keeps only the values the 2D frame code saves and restores around it.
 */
public final class GameState {

    /** The rasterizer's flags, saved around an interface drawn over the whole view. */
    public static int savedState;
    /** The client's view state the world was last drawn with. */
    public static int savedView;

    /** The view's centre in the target, and the target's row offsets, set by resetViewport. */
    public static int centerX, centerY;
    public static int[] lineOffsets;
    /** Whether faces are clipped at the target's edges and textured; whether an icon is drawn. */
    public static boolean edgeClipping = true, textured = true, iconRendering;
    /** Sine and cosine of 2048 steps a turn, times 65536. */
    public static final int[] sine = new int[2048], cosine = new int[2048];

    static {
        for (int i = 0; i < 2048; i++) {
            sine[i] = (int) (65536 * Math.sin(i * Math.PI / 1024));
            cosine[i] = (int) (65536 * Math.cos(i * Math.PI / 1024));
        }
    }

    /** Centres the view in the raster's target (RasterBase.setTarget). */
    public static void resetViewport() {
        centerX = RasterBase.bufferWidth / 2;
        centerY = RasterBase.bufferHeight / 2;
        lineOffsets = new int[RasterBase.bufferHeight];
        for (int y = 0; y < lineOffsets.length; y++) {
            lineOffsets[y] = y * RasterBase.bufferWidth;
        }
    }

    private GameState() {
    }
}
