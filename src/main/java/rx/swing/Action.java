package rx.swing;

import rx.awt.event.ActionListener;

/**
 * Minimalist reimplementation of the {@code javax.swing.Action} interface.
 * Besides {@code actionPerformed} inherited from {@link ActionListener},
 * it exposes value storage via {@link #putValue(String, Object)} and
 * {@link #getValue(String)} and the enabled-ness toggle.  Property-change
 * notification is not declared.
 */
public interface Action extends ActionListener {

    /**
     * Well-known keys for the values map (mirroring the javax.swing.Action
     * constant {@code NAME}).
     */
    String NAME                = "Name";
    /**
     * Well-known keys for the values map (mirroring the javax.swing.Action
     * constant {@code SHORT_DESCRIPTION}).
     */
    String SHORT_DESCRIPTION   = "ShortDescription";

    /**
     * Stores a value under a key such as {@link #NAME} or
     * {@link #SHORT_DESCRIPTION}.
     *
     * @param key the key to store the value under
     * @param value the value to store
     */
    void putValue(String key, Object value);

    /**
     * @param key the key to look up
     * @return the value previously associated with {@code key}, or
     *         {@code null} if unknown
     */
    Object getValue(String key);

    /**
     * @param b whether the action should be enabled
     */
    void setEnabled(boolean b);

    /**
     * @return whether the action is currently enabled
     */
    boolean isEnabled();

}
