package rx.awt;

/**
 * Mirrors the AWT layout contract: containers call these to add and remove components, compute
 * sizes and place children.
 */
public interface LayoutManager {
    void addLayoutComponent(String name, Component comp);

    void removeLayoutComponent(Component comp);

    Dimension preferredLayoutSize(Container parent);

    Dimension minimumLayoutSize(Container parent);

    void layoutContainer(Container parent);
}
