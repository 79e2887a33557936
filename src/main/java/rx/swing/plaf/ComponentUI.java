/*
 * Base for per-component UI delegates. Painting, installing and uninstalling do nothing, and
 * update routes to paint. Every size query returns null, so subclasses override only the hooks
 * they need.
 */
package rx.swing.plaf;

import rx.awt.Dimension;
import rx.awt.Graphics;
import rx.swing.JComponent;

public abstract class ComponentUI {
    public void paint(final Graphics graphics, final JComponent component) {
        // Compatibility shim only.
    }

    /**
     * Delegates to paint, so a subclass that overrides paint changes update as well.
     */
    public void update(final Graphics graphics, final JComponent component) {
        paint(graphics, component);
    }

    public void installUI(final JComponent component) {
        // Compatibility shim only.
    }

    public void uninstallUI(final JComponent component) {
        // Compatibility shim only.
    }

    /**
     * Null means the delegate gives no size, and callers must handle that.
     */
    public Dimension getMinimumSize(final JComponent component) {
        return null;
    }

    public Dimension getPreferredSize(final JComponent component) {
        return null;
    }

    public Dimension getMaximumSize(final JComponent component) {
        return null;
    }
}
