/*
 * Nests one border inside another and reports their combined insets, while painting does nothing
 * and opacity is always false.
 */
package rx.swing.border;

import rx.awt.Component;
import rx.awt.Graphics;
import rx.awt.Insets;

public class CompoundBorder implements Border {
    private final Border outside;
    private final Border inside;

    public CompoundBorder() {
        this(null, null);
    }

    public CompoundBorder(final Border outside, final Border inside) {
        this.outside = outside;
        this.inside = inside;
    }

    public Border getOutsideBorder() {
        return outside;
    }

    public Border getInsideBorder() {
        return inside;
    }

    @Override
    public void paintBorder(final Component component, final Graphics graphics, final int x, final int y,
            final int width, final int height) {
        // Compatibility shim only.
    }

    @Override
    public Insets getBorderInsets(final Component component) {
        // A null side counts as zero insets, so the no-argument constructor yields all-zero
        // insets.
        final Insets out = outside != null ? outside.getBorderInsets(component) : new Insets(0, 0, 0, 0);
        final Insets in = inside != null ? inside.getBorderInsets(component) : new Insets(0, 0, 0, 0);
        // Sums edge by edge into a fresh Insets, so outside (2,3,2,3) plus inside (1,1,1,1) gives
        // (3,4,3,4). Each non-null border is asked for its insets again on every call.
        return new Insets(
                out.top + in.top,
                out.left + in.left,
                out.bottom + in.bottom,
                out.right + in.right);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
