/*
 * Base overlay storing an x and y offset and an index, each written through a setter; HintArrow
 * adds these offsets to its anchor when drawing.
 */
package rs.widget.base;

import rs.overlay2.OverlayBase;

public abstract class PositionedWidget extends OverlayBase {

    protected int offsetX;
    protected int offsetY;
    protected int index;

    public void setOffsetX(int offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(int offsetY) {
        this.offsetY = offsetY;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
