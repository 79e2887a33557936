package rs.display;

/**
 * Stand-in for the GPU device's view (GUIDE decision 5): the size the GPU draws the game at when it
 * is on. There is no GPU device here, so applying it changes nothing.
 */
public final class Camera {

    public static boolean enabled;
    public static int width, height;

    private Camera() {
    }

    public static void apply() {
    }
}
