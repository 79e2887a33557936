package rx.swing;

/** A pop-up menu a component may carry; it is never shown. */
public class JPopupMenu extends JComponent {
}
