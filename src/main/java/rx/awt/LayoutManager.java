package rx.awt;

/**
 * Mirrors the AWT layout contract: containers call these to add and remove components, compute
 * sizes and place children. The defaults keep nothing and report the parent's size, as containers
 * here do not lay their children out.
 */
public interface LayoutManager {
    default void addLayoutComponent(String name, Component comp) {
    }

    default void removeLayoutComponent(Component comp) {
    }

    default Dimension preferredLayoutSize(Container parent) {
        return parent.getSize();
    }

    default Dimension minimumLayoutSize(Container parent) {
        return parent.getSize();
    }

    default void layoutContainer(Container parent) {
    }
}
