/*
 * Scroll bar delegate that also acts as its own LayoutManager. Layout does nothing, and the
 * preferred, minimum and minimum-thumb sizes are all 0 by 0. Component add and remove calls keep
 * nothing, and painting the thumb or track draws nothing. The arrow-button factories return null,
 * so any caller must cope with having no buttons.
 */
package rx.swing.plaf.basic;

import rx.awt.Component;
import rx.awt.Container;
import rx.awt.Dimension;
import rx.awt.Graphics;
import rx.awt.LayoutManager;
import rx.awt.Rectangle;
import rx.swing.JComponent;
import rx.swing.plaf.ScrollBarUI;

public class BasicScrollBarUI extends ScrollBarUI implements LayoutManager {
    @Override
    public void layoutContainer(final Container container) {
        // Compatibility shim only.
    }

    @Override
    public Dimension preferredLayoutSize(final Container container) {
        // Builds a fresh Dimension on each call, so a caller that mutates the result does not
        // affect later calls.
        return new Dimension(0, 0);
    }

    @Override
    public Dimension minimumLayoutSize(final Container container) {
        return new Dimension(0, 0);
    }

    @Override
    public void addLayoutComponent(final String name, final Component component) {
        // Compatibility shim only.
    }

    @Override
    public void removeLayoutComponent(final Component component) {
        // Compatibility shim only.
    }

    /**
     * The orientation argument is ignored, and the result is always null.
     */
    protected Object createIncreaseButton(final int orientation) {
        return null;
    }

    protected Object createDecreaseButton(final int orientation) {
        return null;
    }

    @Override
    public void installUI(final JComponent component) {
        // Compatibility shim only.
    }

    @Override
    public void uninstallUI(final JComponent component) {
        // Compatibility shim only.
    }

    protected void paintThumb(final Graphics graphics, final JComponent component, final Rectangle thumbBounds) {
        // Compatibility shim only.
    }

    protected void paintTrack(final Graphics graphics, final JComponent component, final Rectangle trackBounds) {
        // Compatibility shim only.
    }

    /**
     * A fresh zero-sized Dimension on each call, so the thumb has no minimum extent.
     */
    protected Dimension getMinimumThumbSize() {
        return new Dimension(0, 0);
    }
}
