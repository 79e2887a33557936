/*
 * Keeps action listeners and fires them with the current text when fireAction is called.
 */
package rx.swing;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.awt.event.ActionEvent;
import rx.awt.event.ActionListener;
import rx.swing.text.JTextComponent;

/** A one-line text field; Enter fires its action listeners with the text as the command. */
public class JTextField extends JTextComponent {
    /**
     * Copy-on-write, so a listener may add or remove listeners while fireAction walks the list;
     * the walk sees the list as it was when it began.
     */
    private final List<ActionListener> actionListeners = new CopyOnWriteArrayList<>();

    public JTextField() {
    }

    public void addActionListener(ActionListener l) {
        // Null is ignored; the same listener added twice fires twice.
        if (l != null) {
            actionListeners.add(l);
        }
    }

    public void removeActionListener(ActionListener l) {
        actionListeners.remove(l);
    }

    /** Whether pressing Enter reaches any listener. */
    public boolean actsOnEnter() {
        return !actionListeners.isEmpty();
    }

    /** What pressing Enter does: tells every action listener, in the order added. */
    public void fireAction() {
        // One event is shared by every listener, with the text read once before any of them runs.
        ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getText());
        for (ActionListener l : actionListeners) {
            l.actionPerformed(e);
        }
    }
}
