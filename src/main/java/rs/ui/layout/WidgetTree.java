/*
 * Keeps an ordered list of placement nodes for one root widget and turns them into that root's
 * child table. Callers get or create a node by widget id with add, reorder it with insert and
 * place it. Nothing reaches the root until apply, which rebuilds the root's whole child list from
 * the nodes.
 */
package rs.ui.layout;

import java.util.ArrayList;
import java.util.List;

import rs.ui.Widget;

/**
 * Lays out the children of one root widget: each child is a node placed by a point of its own or
 * relative to another node; {@link #apply} writes the root's child lists from the nodes, in the
 * nodes' order (the later ones drawn over the earlier).
 */
public class WidgetTree {

    private final Widget root;
    /**
     * The order here is the order apply writes. Ids stay unique because add looks for an existing
     * node before it makes one.
     */
    private final List<WidgetRenderer> nodes = new ArrayList<>();

    public WidgetTree(Widget root) {
        this.root = root;
    }

    /** The node of widget {@code id}, added when the tree has none. */
    public WidgetRenderer add(int id) {
        // A linear search, so adding the same id again returns the existing node instead of a
        // duplicate.
        for (WidgetRenderer node : nodes) {
            if (node.widgetId == id) {
                return node;
            }
        }
        WidgetRenderer node = new WidgetRenderer(this, id);
        nodes.add(node);
        return node;
    }

    /** The node of {@code widget}. */
    public WidgetRenderer add(Widget widget) {
        return add(widget.id);
    }

    /** The node of widget {@code id}, made at the root's corner when there is none. */
    public WidgetRenderer get(int id) {
        return add(id);
    }

    public List<WidgetRenderer> getChildren() {
        return nodes;
    }

    /** The nodes of {@code layer}: the one list here, whose end draws on top. */
    public WidgetTree getLayer(Layer layer) {
        return this;
    }

    /** Moves node {@code id} to place {@code depth} in the drawing order, {@code x} along. */
    public WidgetTree insert(int id, int x, int depth) {
        WidgetRenderer node = add(id);
        nodes.remove(node);
        // The depth is clamped to 0..size after the removal. With three other nodes, a depth of 9
        // lands at the end and -2 at the start.
        nodes.add(Math.max(0, Math.min(depth, nodes.size())), node);
        node.x += x;
        return this;
    }

    public void clear() {
        nodes.clear();
    }

    /** Every node back at the root's corner. */
    public void reset() {
        for (WidgetRenderer node : nodes) {
            node.reset();
        }
    }

    /** Writes the root's children from the nodes. */
    public void apply() {
        // The count is set to the node count first, so every slot written below exists and nodes
        // cleared since the last apply drop out of the root.
        int n = nodes.size();
        root.setChildCount(n);
        for (int i = 0; i < n; i++) {
            WidgetRenderer node = nodes.get(i);
            int[] at = node.resolve(0);
            root.setChild(i, node.widgetId, at[0], at[1]);
        }
    }
}
