/*
 * A layout with no state; the constraint strings live on each child, not here.
 */
package rx.awt;

/** Children placed by the AWT constraint strings ("North", "West", "Center", "East", "South"), which {@link Container} records on each child; the container does not lay them out. */
public class BorderLayout implements LayoutManager {
    public BorderLayout() {
    }
}
