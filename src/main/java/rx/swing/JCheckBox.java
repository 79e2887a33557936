package rx.swing;

/**
 * Variant of {@code javax.swing.JCheckBox}, a toggle button with text
 * and a selected state.
 */
public class JCheckBox extends JToggleButton {

    /**
     * Creates an unchecked checkbox with no text.
     */
    public JCheckBox() {
        super();
    }

    /**
     * Creates an unchecked checkbox with the given {@code text}.
     *
     * @param text the checkbox text
     */
    public JCheckBox(String text) {
        super();
        // A null text reads back as "" from getText.
        setText(text);
    }

    /**
     * Creates a checkbox with the given {@code text} and an initial state.
     *
     * @param text the checkbox text
     * @param selected {@code true} if the checkbox is initially checked
     */
    public JCheckBox(String text, boolean selected) {
        super();
        setText(text);
        // The state is set after the text, before any item listener can be there to hear it.
        setSelected(selected);
    }

}
