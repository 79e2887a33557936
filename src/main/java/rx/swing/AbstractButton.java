/*
 * Holds the shared state of a button (text, icons, selected flag and action command) and turns
 * input into listener calls. The constructor attaches a mouse listener that converts a press
 * followed by a release into doClick, which builds one ActionEvent and hands it to the action
 * listeners. setSelected is the only path to the item listeners, and it fires only when the flag
 * really changes. Both listener lists are walked over a copy, so listeners may add or remove
 * listeners while an event is being delivered.
 */
package rx.swing;

import java.util.ArrayList;
import java.util.List;

import rx.awt.Insets;
import rx.awt.event.ActionEvent;
import rx.awt.event.ActionListener;
import rx.awt.event.ItemEvent;
import rx.awt.event.ItemListener;
import rx.awt.event.MouseAdapter;
import rx.awt.event.MouseEvent;

/**
 * Provides default functionality for both {@link JButton} and other button based
 * components such as {@link JCheckBox} etc.
 */
public abstract class AbstractButton extends JComponent {
    /**
     * Starts as the empty string; a null set later is kept here, but getText reports it as "".
     */
    private String text = "";
    private Icon icon;
    private Icon rolloverIcon;
    private Icon selectedIcon;
    private boolean selected;
    /**
     * Null means no command was set, and doClick then falls back to the text.
     */
    private String actionCommand;

    /**
     * Protected so that subclasses can reach the action listeners directly.
     */
    protected final List<ActionListener> actionListeners = new ArrayList<ActionListener>();
    private final List<ItemListener> itemListeners = new ArrayList<ItemListener>();

    /** A press followed by a release clicks the button, as {@code rx.android.Panels.click} sends them. */
    public AbstractButton() {
        mouseListeners.add(new MouseAdapter() {
            // Each button gets its own adapter, so armed is per button; a release with no press
            // before it does not click.
            private boolean armed;

            @Override
            public void mousePressed(MouseEvent e) {
                armed = true;
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                if (armed) {
                    // Cleared before doClick, so a second release without a new press does
                    // nothing; the release position is not checked.
                    armed = false;
                    doClick();
                }
            }
        });
    }

    public void addActionListener(final ActionListener l) {
        // Null is ignored, but duplicates are kept: a listener added twice is called twice per
        // click.
        if (l != null) {
            actionListeners.add(l);
        }
    }

    public void addItemListener(final ItemListener l) {
        if (l != null) {
            itemListeners.add(l);
        }
    }

    /**
     * Tells the action listeners, in the order added; the command is the action command, or the
     * text when none was set.
     */
    public void doClick() {
        // With text "OK" and no command the event carries "OK"; after setActionCommand("save") it
        // carries "save".
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED,
                actionCommand != null ? actionCommand : getText());
        // Iterating a copy keeps a listener that removes itself from causing a
        // ConcurrentModificationException.
        for (ActionListener l : actionListeners.toArray(new ActionListener[0])) {
            l.actionPerformed(e);
        }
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
        // List.remove drops only the first occurrence, so a listener added twice needs two
        // removals.
        actionListeners.remove(l);
    }

    public void removeItemListener(final ItemListener l) {
        itemListeners.remove(l);
    }

    public void setActionCommand(final String ac) {
        this.actionCommand = ac;
    }

    /**
     * Accepted for API compatibility and ignored, like the focus, content-area and margin setters
     * below.
     */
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

    /** A change of state is told to the item listeners. */
    public void setSelected(final boolean selected) {
        // Setting the current value again returns early, so no ItemEvent is sent.
        if (this.selected == selected) {
            return;
        }
        // The field is updated before the event is built, so listeners that call isSelected see
        // the new state.
        this.selected = selected;
        ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
                selected ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
        for (ItemListener l : itemListeners.toArray(new ItemListener[0])) {
            l.itemStateChanged(e);
        }
    }

    public void setSelectedIcon(final Icon selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setText(final String s) {
        this.text = s;
    }
}
