/*
 * Packs triples into one int array laid out as x, y, z per entry, so entry i sits at 3i, 3i + 1
 * and 3i + 2; for example, entry 2's Y is values[7]. The add methods change a component in place
 * by adding to it.
 */
package rs.entity;

public class TripleIntArray {
    public int[] values;
    public int spareC;
    public int spareD;
    public int yOrTriple;

    /**
     * A count of 0 gives an empty array, and a negative count throws NegativeArraySizeException.
     */
    public TripleIntArray(int count) {
        this.values = new int[count * 3];
    }

    /**
     * values is public and can be replaced; the count follows its length, rounded down to whole
     * triples.
     */
    public int getCount() {
        return this.values.length / 3;
    }

    public int getX(int index) {
        return this.values[index * 3];
    }

    public void setX(int index, int value) {
        this.values[index * 3] = value;
    }

    public int getY(int index) {
        return this.values[3 * index + 1];
    }

    public void setY(int index, int value) {
        this.values[3 * index + 1] = value;
    }

    public int getZ(int index) {
        return this.values[3 * index + 2];
    }

    public void setZ(int index, int value) {
        this.values[3 * index + 2] = value;
    }

    public void addX(int index, int value) {
        int[] values = this.values;
        int offset = index * 3;
        values[offset] = values[offset] + value;
    }

    public void addY(int index, int value) {
        int[] values = this.values;
        int offset = 3 * index + 1;
        values[offset] = values[offset] + value;
    }

    public void addZ(int index, int value) {
        int[] values = this.values;
        int offset = 3 * index + 2;
        values[offset] = values[offset] + value;
    }
}
