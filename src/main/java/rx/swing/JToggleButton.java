package rx.swing;

/** A button that stays selected or not. */
public class JToggleButton extends AbstractButton {
    public JToggleButton() {
    }
}
