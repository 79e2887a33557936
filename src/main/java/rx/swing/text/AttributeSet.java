/*
 * Read-only lookup of attribute values by key, with a count and a check for whether a key is
 * defined.
 */
package rx.swing.text;

public interface AttributeSet {
    int getAttributeCount();

    boolean isDefined(Object key);

    Object getAttribute(Object key);
}
