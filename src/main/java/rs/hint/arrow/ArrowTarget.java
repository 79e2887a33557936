/*
 * Holds an arrow direction with an x and y offset; all three are final, fixed by the constructor
 * and only read back through getters.
 */
package rs.hint.arrow;

public class ArrowTarget {

    private final ArrowDirection direction;
    private final int offsetX;
    private final int offsetY;

    public ArrowTarget(ArrowDirection direction, int offsetX, int offsetY) {
        this.direction = direction;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public ArrowDirection getDirection() {
        return direction;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }
}
