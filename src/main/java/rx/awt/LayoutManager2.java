/*
 * Adds constraint-based adding, maximum size, alignment and invalidation to LayoutManager; none of
 * these has a default.
 */
package rx.awt;

public interface LayoutManager2 extends LayoutManager {
    void addLayoutComponent(Component comp, Object constraints);

    Dimension maximumLayoutSize(Container target);

    float getLayoutAlignmentX(Container target);

    float getLayoutAlignmentY(Container target);

    void invalidateLayout(Container target);
}
