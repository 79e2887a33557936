/*
 * Holds GPU display settings as static fields. apply is empty here, so startGpu and stopGpu only
 * set enabled.
 */
package rs.display;

import rs.graphics.options.AntiAliasingMode;
import rs.plugins.gpu.ColorBlindMode;
import rs.plugins.gpu.GpuConfig;

/**
 * Stand-in for the GPU device's view: the size the GPU draws the game at when it
 * is on. There is no GPU device here, so applying it changes nothing.
 */
public final class Camera {

    public static boolean enabled;
    public static int width, height;
    /** The GPU plugin's settings (GpuConfig), which the device would draw with. */
    public static AntiAliasingMode antiAliasingMode = AntiAliasingMode.DISABLED;
    public static boolean stretchedMode, maintainAspectRatio, smoothBanding;
    public static int anisotropicFilteringLevel, uiScalingMode;
    public static ColorBlindMode colorBlindMode = ColorBlindMode.NONE;
    public static GpuConfig.VsyncMode syncMode = GpuConfig.VsyncMode.ADAPTIVE;

    private Camera() {
    }

    public static void apply() {
    }

    /** Turns the device's drawing on; there is no device, so only the flag changes. */
    public static void startGpu() {
        enabled = true;
    }

    public static void stopGpu() {
        enabled = false;
    }

    /** Draws the fixed-size game stretched to the window. */
    public static void applyStretchedMode() {
        apply();
    }
}
