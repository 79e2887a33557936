/*
 * Places one widget within a tree. The setters store either an absolute point or a link to another
 * node, and resolve follows those links back to a point in the root. Setters return this so calls
 * can be chained, and nothing moves until refresh asks the tree to apply them. At each linked
 * level the node's offset is scaled, the base's edge is added when aligned, and then padding is
 * added.
 */
package rs.ui.layout;

import rs.ui.Widget;

/**
 * One node of a {@link WidgetTree}: a widget placed at a point of its own, or at an offset from
 * another node (attached), or from another node's right or bottom edge (anchored).
 */
public class WidgetRenderer {

    final WidgetTree tree;
    final int widgetId;
    int x, y;
    /**
     * -1 means the node sits directly in the root; any other value is the id used to look up its
     * base node in the tree.
     */
    int relativeTo = -1;
    boolean alignRight, alignBottom;
    int padX, padY;
    float scale = 1f;

    WidgetRenderer(WidgetTree tree, int widgetId) {
        this.tree = tree;
        this.widgetId = widgetId;
    }

    public int getWidgetId() {
        return widgetId;
    }

    /** At ({@code x}, {@code y}) in the root. */
    public WidgetRenderer setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        // The link must be cleared here, or a node that was once anchored would keep resolving
        // from its old base.
        relativeTo = -1;
        return this;
    }

    /** At ({@code x}, {@code y}) from where node {@code id} is. */
    public WidgetRenderer attachTo(int id, int x, int y) {
        return anchorTo(id, false, false, x, y);
    }

    /** At ({@code x}, {@code y}) from node {@code id}'s left or right edge and top or bottom edge. */
    public WidgetRenderer anchorTo(int id, boolean right, boolean bottom, int x, int y) {
        this.relativeTo = id;
        this.alignRight = right;
        this.alignBottom = bottom;
        this.x = x;
        this.y = y;
        return this;
    }

    public WidgetRenderer setPadding(int x, int y) {
        this.padX = x;
        this.padY = y;
        return this;
    }

    /** Scales the offsets from the node it hangs on. */
    public WidgetRenderer setScale(float scale) {
        this.scale = scale;
        return this;
    }

    /** Back at the root's corner, hanging on nothing. */
    public WidgetRenderer reset() {
        return setPosition(0, 0);
    }

    /** Lays the tree out again. */
    public WidgetRenderer refresh() {
        tree.apply();
        return this;
    }

    int[] resolve(int depth) {
        // A depth past 32 stops a loop of links; the node then resolves as if absolute. Absolute
        // nodes ignore scale and only add padding.
        if (relativeTo < 0 || depth > 32) {
            return new int[] {x + padX, y + padY};
        }
        WidgetRenderer base = tree.get(relativeTo);
        int[] at = base.resolve(depth + 1);
        Widget w = Widget.forId(relativeTo);
        // Edge sizes come from Widget.forId on the base's id; when no widget is found, the aligned
        // edge adds 0.
        int bx = at[0] + (alignRight && w != null ? w.width : 0);
        int by = at[1] + (alignBottom && w != null ? w.height : 0);
        // Example: base at (10, 20), base widget 50 wide, alignRight, x 4, scale 2, padX 1 gives
        // 10 + 50 + round(8.0) + 1 = 69.
        return new int[] {bx + Math.round(x * scale) + padX, by + Math.round(y * scale) + padY};
    }
}
