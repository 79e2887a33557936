/*
 * Reads the raster class's static pixel array, size and clip fields by reflection and formats them
 * into one diagnostic line, or into a reason when they cannot be read.
 */
package rx.android;

import java.lang.reflect.Field;

/**
 * The shared raster, for the diagnostics notes: the static pixel buffer the client's 2D drawing
 * goes into ({@code rs.raster.RasterBase}), its size and its clip.
 */
public final class Rasters {
    private Rasters() {}

    public static String describe() {
        try {
            Class<?> raster = ClientHost.clientClass("rs.raster.RasterBase");
            Object pixels = read(raster, "pixels");
            // A null field, or any value that is not an int array, gets this message.
            if (!(pixels instanceof int[] buffer)) return "no pixel buffer set yet";
            // The pixel count is the array's length, not width times height.
            return read(raster, "bufferWidth") + "x" + read(raster, "bufferHeight") + " (" + buffer.length + " pixels)"
                    + ", clip x " + read(raster, "clipLeft") + ".." + read(raster, "clipRight")
                    + " y " + read(raster, "clipTop") + ".." + read(raster, "clipBottom");
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return "unreadable: " + e;
        }
    }

    private static Object read(Class<?> owner, String name) throws ReflectiveOperationException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }
}
