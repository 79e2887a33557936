package rx.swing;

import rx.awt.Component;
import rx.awt.Container;
import rx.awt.Dimension;
import rx.awt.LayoutManager;

/** Children stacked along one axis; the container does not lay them out. */
public class BoxLayout implements LayoutManager {
    public static final int X_AXIS = 0;
    public static final int Y_AXIS = 1;

    /** Neither argument is kept, as nothing lays the children out. */
    public BoxLayout(Container target, int axis) {
    }

    @Override
    public void addLayoutComponent(String name, Component comp) {
    }

    @Override
    public void removeLayoutComponent(Component comp) {
    }

    @Override
    public Dimension preferredLayoutSize(Container parent) {
        return parent.getSize();
    }

    @Override
    public Dimension minimumLayoutSize(Container parent) {
        return parent.getSize();
    }

    @Override
    public void layoutContainer(Container parent) {
    }
}
