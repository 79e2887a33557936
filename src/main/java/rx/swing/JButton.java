/*
 * Push button whose constructors only set text, icon or both; clicking, listeners and selection
 * all come from AbstractButton.
 */
package rx.swing;

/**
 * Push button holding text and/or an icon.
 */
public class JButton extends AbstractButton {

    public JButton() {
        super();
    }

    public JButton(String text) {
        super();
        setText(text);
    }

    public JButton(Icon icon) {
        super();
        setIcon(icon);
    }

    public JButton(String text, Icon icon) {
        super();
        setText(text);
        setIcon(icon);
    }

    /**
     * Alignment and rollover settings are accepted and dropped.
     */
    public void setHorizontalAlignment(int a) {}

    public void setRolloverEnabled(boolean b) {}
}
