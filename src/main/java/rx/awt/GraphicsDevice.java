/*
 * Describes a display of fixed width and height; each call builds a new DisplayMode or
 * GraphicsConfiguration of that size, and the ID string never changes.
 */
package rx.awt;

public class GraphicsDevice {
    final int width;
    final int height;

    public GraphicsDevice(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String getIDstring() {
        return "android-display";
    }

    public DisplayMode getDisplayMode() {
        return new DisplayMode(width, height);
    }

    public GraphicsConfiguration getDefaultConfiguration() {
        return new GraphicsConfiguration(width, height);
    }
}
