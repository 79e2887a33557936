package rx.awt;

/** Children placed by the AWT constraint strings ("North", "West", "Center", "East", "South"), which {@link Container} records on each child; the container does not lay them out. */
public class BorderLayout implements LayoutManager {
    public BorderLayout() {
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
