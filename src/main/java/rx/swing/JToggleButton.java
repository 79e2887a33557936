/*
 * A button whose click flips its selection before the usual firing.
 */
package rx.swing;

/** A button that stays selected or not; each click flips it. */
public class JToggleButton extends AbstractButton {
    public JToggleButton() {
    }

    /** Flips the selection, then fires as a button does. */
    @Override
    public void doClick() {
        // Flipping first means listeners already see the new state.
        setSelected(!isSelected());
        super.doClick();
    }
}
