package rs.raster.overlay2.api.shapes;

import rs.raster.RasterBase;

/** Draws plain shapes into the 2D raster's pixels. */
public final class ShapeRenderer {

    /** A filled dot {@code size} pixels across, centred on ({@code x}, {@code y}). */
    public void draw(int size, int x, int y, int color) {
        RasterBase.fillCircle(x, y, size / 2, color);
    }
}
