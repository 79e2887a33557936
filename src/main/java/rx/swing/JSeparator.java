/*
 * A JComponent that keeps no orientation; HORIZONTAL is the shared SwingConstants value.
 */
package rx.swing;

/** A dividing line between groups of components. */
public class JSeparator extends JComponent {
    public static final int HORIZONTAL = SwingConstants.HORIZONTAL;

    /** The orientation is not kept, as separators are not drawn. */
    public JSeparator(int orientation) {
    }
}
