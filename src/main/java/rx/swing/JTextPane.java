/*
 * A JEditorPane subtype that adds nothing of its own.
 */
package rx.swing;

/** A text pane; its text is kept as given, markup included. */
public class JTextPane extends JEditorPane {
    public JTextPane() {
    }
}
