/*
 * A JComponent subtype that adds nothing of its own.
 */
package rx.swing;

/** The pane under a frame's or dialog's content. */
public class JRootPane extends JComponent {
    public JRootPane() {
    }
}
