/*
 * Fixed-size element store; subclasses define how elements are read and written by index.
 */
package rx.awt.image;

public abstract class DataBuffer {
    public static final int TYPE_INT = 3;
    protected final int size;
    protected DataBuffer(int size) { this.size = size; }
    public int getSize() { return size; }
    public abstract int getElem(int i);
    public abstract void setElem(int i, int val);
}
