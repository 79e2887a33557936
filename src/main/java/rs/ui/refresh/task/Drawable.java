/*
 * Anything that can render itself at a given x, y screen position.
 */
package rs.ui.refresh.task;

public interface Drawable {
    void draw(int x, int y);
}
