/*
 * Border with four edge widths and a colour: the widths go to EmptyBorder, only the colour is kept
 * here, and painting draws nothing.
 */
package rx.swing.border;

import rx.awt.Color;
import rx.awt.Component;
import rx.awt.Graphics;

public class MatteBorder extends EmptyBorder {
    private final Color color;

    public MatteBorder(final int top, final int left, final int bottom, final int right, final Color color) {
        // The four widths are handed on to the superclass, and the colour is the only state this
        // class adds.
        super(top, left, bottom, right);
        this.color = color;
    }

    /**
     * Returns the colour as given, which may be null.
     */
    public Color getMatteColor() {
        return color;
    }

    @Override
    public void paintBorder(final Component component, final Graphics graphics, final int x, final int y,
            final int width, final int height) {
        // No-op for compatibility shim.
    }

    @Override
    public boolean isBorderOpaque() {
        return true;
    }
}
