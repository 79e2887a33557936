package rx.awt.image;

/**
 * A rectangular array of pixel data backed by a {@link DataBuffer}. {@link
 * #getDataBuffer()} returns the buffer so a caller may {@code cast} it (for
 * example to {@code DataBufferInt}) and access the raw backing array directly.
 */
public class WritableRaster extends Raster {
    private final SampleModel sampleModel;
    private final DataBuffer dataBuffer;

    public WritableRaster(SampleModel sampleModel, DataBuffer db) {
        this.sampleModel = sampleModel;
        this.dataBuffer = db;
    }

    public SampleModel getSampleModel() {
        return sampleModel;
    }

    /**
     * @return the {@link DataBuffer} backing this raster
     */
    public DataBuffer getDataBuffer() {
        return dataBuffer;
    }

    /**
     * The flat int array behind an int-backed raster - the same as casting
     * {@link #getDataBuffer()} to {@code DataBufferInt} and reading
     * {@code getData()}.
     */
    public int[] intData() {
        // The returned array is whatever the int buffer's getData gives; writes to it go straight
        // into the raster's pixels when that is the backing array.
        if (dataBuffer instanceof DataBufferInt)
            return ((DataBufferInt) dataBuffer).getData();
        // Rasters backed by any other buffer type fail loudly rather than returning a converted
        // copy.
        throw new UnsupportedOperationException(
                "raster is not int-backed: " + dataBuffer.getClass());
    }

    public int getWidth() {
        // Width and height come from the sample model, not from the data buffer's length.
        return sampleModel.getWidth();
    }

    public int getHeight() {
        return sampleModel.getHeight();
    }
}
