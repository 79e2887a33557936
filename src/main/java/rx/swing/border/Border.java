/*
 * Contract for a component border: painting it, reporting the space it takes as insets, and saying
 * whether it fills that space.
 */
package rx.swing.border;

import rx.awt.Component;
import rx.awt.Graphics;
import rx.awt.Insets;

public interface Border {
    void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height);
    Insets getBorderInsets(Component component);
    boolean isBorderOpaque();
}
