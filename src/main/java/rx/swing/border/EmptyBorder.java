/*
 * Reserves fixed blank insets around a component without drawing anything. The four sides are set
 * once at construction and feed getBorderInsets. Painting does nothing, and the border reports
 * itself not opaque, so whatever lies beneath shows through the inset area.
 */
package rx.swing.border;

import rx.awt.Component;
import rx.awt.Graphics;
import rx.awt.Insets;

/** Blank space of a fixed width on each side. */
public class EmptyBorder implements Border {
    protected final int top;
    protected final int left;
    protected final int bottom;
    protected final int right;

    public EmptyBorder(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
    }

    @Override
    public Insets getBorderInsets(Component component) {
        // A new Insets on each call, so a caller changing it leaves this border's final sides as
        // they were.
        return new Insets(top, left, bottom, right);
    }

    @Override
    public boolean isBorderOpaque() {
        return false;
    }
}
