package rx.awt.image;

import rx.awt.Point;

public class Raster {
    /**
     * A {@link WritableRaster} over the given sample model and data buffer.
     * The {@code location} argument is ignored.
     */
    public static WritableRaster createWritableRaster(SampleModel model,
                                                      DataBuffer dataBuffer,
                                                      Point location) {
        // The result's size comes from the sample model alone; the location plays no part in it.
        return new WritableRaster(model, dataBuffer);
    }
}
