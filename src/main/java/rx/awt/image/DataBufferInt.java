/*
 * Elements live in an int array.
 */
package rx.awt.image;

public class DataBufferInt extends DataBuffer {
    private final int[] data;
    public DataBufferInt(int size) { super(size); data = new int[size]; }
    /**
     * Shares the caller's array without copying; size is not checked against its length.
     */
    public DataBufferInt(int[] data, int size) { super(size); this.data = data; }
    public int[] getData() { return data; }
    @Override public int getElem(int i) { return data[i]; }
    @Override public void setElem(int i, int val) { data[i] = val; }
}
