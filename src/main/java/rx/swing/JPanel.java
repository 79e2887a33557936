/*
 * A JComponent whose second constructor sets the layout it is given.
 */
package rx.swing;

import rx.awt.LayoutManager;

/** A plain container for other components. */
public class JPanel extends JComponent {
    public JPanel() {
    }

    public JPanel(LayoutManager layout) {
        setLayout(layout);
    }
}
