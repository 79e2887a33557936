package rx.swing;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapping from keys (such as {@code Object}) to {@link Action}s. Compatible with
 * the {@code javax.swing.ActionMap.get(Object)} and
 * {@code ActionMap.put(Object, Action)} calls.
 */
public class ActionMap {

    /**
     * Keys use equals and hashCode. Putting an existing key replaces its action.
     */
    private final Map<Object, Object> actions = new HashMap<Object, Object>();

    /**
     * @param key the action's identifier (typically an {@code Object})
     * @param action the action to map to the identifier
     */
    public void put(Object key, Action action) {
        // A null key and a null action are both accepted.
        actions.put(key, action);
    }

    /**
     * @param key the action's identifier
     * @return the action mapped to the supplied identifier, or {@code null}
     */
    public Object get(Object key) {
        // Returns Object, so callers cast the result to Action themselves.
        return actions.get(key);
    }

    /**
     * @param key the mapping to remove
     */
    public void remove(Object key) {
        actions.remove(key);
    }

    /**
     * Clears the entire map.
     */
    public void clear() {
        actions.clear();
    }

    /**
     * @return the number of mapped actions
     */
    public int size() {
        return actions.size();
    }
}
