package rx.awt;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A {@link Component} that holds child components. A {@link CardLayout} set as the
 * layout is told of children as they are added and removed.
 */
public class Container extends Component {

    private LayoutManager layout;
    /**
     * Copy-on-write so removeAll can iterate while remove calls reach the list.
     */
    protected final List<Component> children = new CopyOnWriteArrayList<>();

    public Component add(Component c) {
        // Adopting first detaches the child from any old parent before it is listed here.
        adopt(c);
        children.add(c);
        told(null, c);
        return c;
    }

    public Component add(Component component, int index) {
        adopt(component);
        children.add(index, component);
        told(null, component);
        return component;
    }

    /**
     * Adds an AWT component with given layout constraint in container.
     *
     * @param component  component
     * @param constraint Constraint
     */
    public void add(Component component, Object constraint) {
        adopt(component);
        children.add(component);
        // Non-string constraints are stored as their String.valueOf text.
        told(constraint == null ? null : String.valueOf(constraint), component);
    }

    /**
     * Records the child's {@link Component#getLayoutConstraint() constraint} on the child
     * and, for a {@link CardLayout}, registers the child with the layout.
     */
    private void told(final String constraint, final Component child) {
        if (child != null) {
            child.layoutConstraint = constraint;
        }
        // Only a CardLayout is notified; other layouts receive no constraint.
        if (layout instanceof CardLayout) {
            ((CardLayout) layout).addLayoutComponent(constraint, child);
        }
    }

    /**
     * Takes the child in, removing it from its previous parent first so that it is
     * never in two containers at once.
     */
    private void adopt(final Component child) {
        if (child == null) {
            return;
        }
        if (child.parent != null) {
            // Re-adding to the same container removes and reappends it, so it moves to the end or
            // given index.
            child.parent.remove(child);
        }
        child.parent = this;
    }

    /**
     * Adds an AWT component with given layout constraint in container.
     */
    public Component add(String constraint, Component component) {
        adopt(component);
        children.add(component);
        told(constraint, component);
        return component;
    }

    /**
     * Drops the component from the container, and from the layout's deck if the layout
     * is a {@link CardLayout}.
     */
    public void remove(Component c) {
        children.remove(c);
        if (layout instanceof CardLayout) {
            ((CardLayout) layout).removeLayoutComponent(c);
        }
        // A component not in this container keeps its parent unchanged.
        if (c != null && c.parent == this) {
            c.parent = null;
        }
    }

    /**
     * Removes all components from this container
     */
    public void removeAll() {
        for (final Component c : children) {
            if (c.parent == this) {
                c.parent = null;
            }
            if (layout instanceof CardLayout) {
                ((CardLayout) layout).removeLayoutComponent(c);
            }
        }
        // Cleared after the loop so every child is detached and removed from the deck first.
        children.clear();
    }

    /**
     * Gets number of components in this container
     *
     * @return number of components
     */
    public int getComponentCount() {
        return children.size();
    }

    public Component getComponent(int i) {
        return children.get(i);
    }

    public Component[] getComponents() {
        return children.toArray(new Component[0]);
    }

    public void setLayout(LayoutManager l) {
        layout = l;
    }

    public LayoutManager getLayout() {
        return layout;
    }

    public Insets getInsets() {
        return new Insets(0, 0, 0, 0);
    }

    public void doLayout() {
    }

    public void validate() {
    }
}
