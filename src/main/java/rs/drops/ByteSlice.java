/*
 * Holds a byte array and an int length, neither checked nor copied.
 */
package rs.drops;

public class ByteSlice {
    public byte[] data;
    public int length;

    public ByteSlice(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
