package rx.swing;

import java.util.HashMap;
import java.util.Map;

import rx.awt.event.ActionEvent;

/**
 * Default {@link Action} implementation.
 * <p>
 * Subclasses only need to override {@link #actionPerformed(ActionEvent)}.
 * </p>
 * <p>
 * Property-change notification is not provided.
 * </p>
 */
public abstract class AbstractAction implements Action {

    /**
     * Well-known keys for the values map (mirroring the javax.swing.Action
     * constant {@code NAME}).
     */
    public static final String NAME                = "Name";
    /**
     * Well-known keys for the values map (mirroring the javax.swing.Action
     * constant {@code SHORT_DESCRIPTION}).
     */
    public static final String SHORT_DESCRIPTION   = "ShortDescription";

    /**
     * Keys are case-sensitive and compared with equals. Storing null under a key makes getValue
     * return null, the same as a key that was never set.
     */
    private final Map<String, Object> values = new HashMap<String, Object>();
    /**
     * New actions start enabled.
     */
    private boolean enabled = true;

    /**
     * Creates an empty action with no name.
     */
    public AbstractAction() {
    }

    /**
     * Creates an action with an initial name.
     *
     * @param name the action name
     */
    public AbstractAction(String name) {
        // The name is stored as given, so a null name makes getValue(NAME) return null.
        values.put(NAME, name);
    }

    @Override
    public void putValue(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Object getValue(String key) {
        return values.get(key);
    }

    @Override
    public void setEnabled(boolean b) {
        enabled = b;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public abstract void actionPerformed(ActionEvent event);

}
