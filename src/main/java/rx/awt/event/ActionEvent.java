/*
 * An immutable event carrying a command string and modifier bits on top of the source and id. The
 * three-argument constructor passes zero modifiers.
 */
package rx.awt.event;

import rx.awt.AWTEvent;

/**
 * ActionEvent with modifiers and action command.
 */
public class ActionEvent extends AWTEvent {

    public static final int ACTION_PERFORMED = 1001;

    /**
     * Kept exactly as passed, including null.
     */
    private final String actionCommand;
    private final int modifiers;

    public ActionEvent(Object source, int id, String actionCommand) {
        this(source, id, actionCommand, 0);
    }

    public ActionEvent(Object source, int id, String actionCommand, int modifiers) {
        super(source, id);
        this.actionCommand = actionCommand;
        this.modifiers = modifiers;
    }

    public String getActionCommand() { return actionCommand; }
    public int getModifiers() { return modifiers; }
}
