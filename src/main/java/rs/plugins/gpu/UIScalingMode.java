/*
 * Three interface scaling filters, each carrying a fixed integer code from 0 to 2, which getMode
 * returns.
 */
package rs.plugins.gpu;

/** How the GPU scales the interface in stretched mode; {@link #getMode} is the number the device takes. */
public enum UIScalingMode {
    NEAREST_NEIGHBOR(0),
    LINEAR(1),
    CATMULL_ROM(2);

    private final int mode;

    UIScalingMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
