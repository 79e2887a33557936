package rx.swing;

/** The window a {@link JScrollPane} shows its view through; the view is its child. */
public class JViewport extends JComponent {
}
