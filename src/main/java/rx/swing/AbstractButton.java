package rx.swing;

import java.util.ArrayList;
import java.util.List;

import rx.awt.Insets;
import rx.awt.event.ActionListener;
import rx.awt.event.ItemListener;

/**
 * Provides default functionality for both {@link JButton} and other button based
 * components such as {@link JCheckBox} etc.
 */
public abstract class AbstractButton extends JComponent {
    /**
     * Starts empty rather than null. getText also returns "" after setText(null).
     */
    private String text = "";
    private Icon icon;
    private Icon rolloverIcon;
    private Icon selectedIcon;
    private boolean selected;
    private String actionCommand;

    /**
     * Listeners are kept in registration order, and the same listener added twice is held twice.
     */
    protected final List<ActionListener> actionListeners = new ArrayList<ActionListener>();

    public AbstractButton() {}

    public void addActionListener(final ActionListener l) {
        // Null listeners are ignored, so the list never holds null.
        if (l != null) {
            actionListeners.add(l);
        }
    }

    public void addItemListener(final ItemListener l) {
    }

    public void doClick() {
    }

    public String getActionCommand() {
        return actionCommand;
    }

    public Icon getIcon() {
        return icon;
    }

    public String getText() {
        return this.text == null ? "" : this.text;
    }

    public Icon getRolloverIcon() {
        return rolloverIcon;
    }

    public Icon getSelectedIcon() {
        return selectedIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void removeActionListener(final ActionListener l) {
        // Removes only the first occurrence. A listener that was never added has no effect.
        actionListeners.remove(l);
    }

    public void removeItemListener(final ItemListener l) {
    }

    public void setActionCommand(final String ac) {
        this.actionCommand = ac;
    }

    public void setBorderPainted(final boolean b) {
    }

    public void setContentAreaFilled(final boolean b) {
    }

    public void setFocusPainted(final boolean b) {
    }

    public void setIcon(final Icon defaultIcon) {
        this.icon = defaultIcon;
    }

    public void setMargin(Insets insets) {}

    public void setRolloverIcon(final Icon rolloverIcon) {
        this.rolloverIcon = rolloverIcon;
    }

    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    public void setSelectedIcon(final Icon selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setText(final String s) {
        this.text = s;
    }
}
