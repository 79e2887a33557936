/*
 * Keeps the last position given to setLocation in static volatile fields; getPointerInfo wraps it
 * in a new PointerInfo, and three buttons are always reported.
 */
package rx.awt;

public final class MouseInfo {
    private static volatile int lastX;
    private static volatile int lastY;

    private MouseInfo() {
    }

    public static void setLocation(int x, int y) {
        lastX = x;
        lastY = y;
    }

    public static PointerInfo getPointerInfo() {
        return new PointerInfo(new Point(lastX, lastY));
    }

    public static int getNumberOfButtons() {
        return 3;
    }
}
