package rx.swing;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapping from {@link KeyStroke}s to action keys.  Compatible with the
 * {@code InputMap.put(KeyStroke, Object)}/{@code get(Object)} calls.
 */
public class InputMap {

    /**
     * Key strokes are matched with equals and hashCode. A later put for the same stroke replaces
     * the earlier binding.
     */
    private final Map<Object, Object> bindings = new HashMap<Object, Object>();

    /**
     * @param key the key-stroke that the mapping should be registered under
     * @param actionKey the action identifier the binding will trigger
     */
    public void put(KeyStroke key, Object actionKey) {
        // The stored value is an action key, not an Action; look the key up in an ActionMap.
        bindings.put(key, actionKey);
    }

    /**
     * @param key the key-stroke that the look-up should be performed for
     * @return the action identifier previously bound to {@code key}, or {@code null}
     */
    public Object get(Object key) {
        return bindings.get(key);
    }

    /**
     * @param key the binding to remove
     */
    public void remove(Object key) {
        bindings.remove(key);
    }

    /**
     * Clears the entire map.
     */
    public void clear() {
        bindings.clear();
    }

    /**
     * @return the number of bindings
     */
    public int size() {
        return bindings.size();
    }
}
