/*
 * Owns one viewport as its only child and a scroll bar that is not added as a child; the view
 * lives inside the viewport.
 */
package rx.swing;

import rx.awt.Component;
import rx.swing.border.Border;

/**
 * Shows its view through a {@link JViewport}, its one child, and keeps a vertical
 * {@link JScrollBar} whose value says how far the view is scrolled.
 */
public class JScrollPane extends JComponent {
    private final JViewport viewport = new JViewport();
    private final JScrollBar verticalScrollBar = new JScrollBar();

    public JScrollPane(Component view) {
        // The viewport is added first so that the pane has its child before any view goes in.
        add(viewport);
        setViewportView(view);
    }

    /** Replaces whatever the viewport showed. */
    public void setViewportView(Component view) {
        // Emptied first so the viewport never holds more than one view; a null view leaves it
        // empty.
        viewport.removeAll();
        if (view != null) {
            viewport.add(view);
        }
    }

    /** Borders are not drawn, so the viewport's border is not kept. */
    public void setViewportBorder(Border border) {
    }

    public JViewport getViewport() {
        return viewport;
    }

    public JScrollBar getVerticalScrollBar() {
        return verticalScrollBar;
    }
}
