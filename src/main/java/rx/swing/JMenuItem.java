package rx.swing;

/**
 * Variant of {@code javax.swing.JMenuItem}, a button-like item holding
 * text and an optional icon.
 */
public class JMenuItem extends AbstractButton {

    public JMenuItem() {
        super();
    }

    public JMenuItem(String text) {
        super();
        // A null text reads back as "" from getText.
        setText(text);
    }

    public JMenuItem(String text, Icon icon) {
        super();
        setText(text);
        setIcon(icon);
    }

}
