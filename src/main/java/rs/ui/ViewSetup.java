/*
 * Static helpers that reset the raster clip; setup refreshes the client's canvas first.
 */
package rs.ui;

import rs.gui.Launcher;
import rs.raster.RasterBase;

/**
 * Readies the 2D raster for an interface drawn over the whole view.
 */
public final class ViewSetup {

    private ViewSetup() {
    }

    /** Readies the raster for the interfaces built at load: its clip reset. */
    public static void init() {
        RasterBase.resetClip();
    }

    /** Points the raster at the client's whole canvas, its clip reset. */
    public static void setup() {
        // Needs the launcher and its client to exist. The canvas is refreshed before the clip is
        // reset so that the clip matches it.
        Launcher.getInstance().getClient().rasterCanvas.refresh();
        RasterBase.resetClip();
    }
}
