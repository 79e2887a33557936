/*
 * Extra drawing for ActionButton, given its position, pulse value and hover state.
 */
package rs.overlay.widget;

public interface DrawCallback {
    void draw(int x, int y, int width, boolean hovered);
}
