/*
 * Four mutable side widths; the constructor takes them in top, left, bottom, right order.
 */
package rx.awt;

/** The space a border leaves on each side. */
public class Insets {
    public int top;
    public int left;
    public int bottom;
    public int right;

    public Insets(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
