package rx.swing;

import rx.awt.Component;
import rx.awt.Graphics;

/**
 * Minimal description of an object that can be drawn into a component.
 */
public interface Icon {

    /**
     * @return the width of the icon in pixels
     */
    int getIconWidth();

    /**
     * @return the height of the icon in pixels
     */
    int getIconHeight();

    /**
     * Renders the icon into the supplied graphics context.
     *
     * @param c the component that is requesting the icon
     * @param g the graphics context to paint into
     * @param x the X origin at which the drawable leftmost pixel is placed
     * @param y the Y origin at which the drawable top pixel is placed
     */
    void paintIcon(Component c, Graphics g, int x, int y);

}
