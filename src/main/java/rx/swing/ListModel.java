/*
 * Read-only access to a list's size and to its items by index.
 */
package rx.swing;

/** The items a {@link JList} shows. */
public interface ListModel<E> {
    int getSize();

    E getElementAt(int index);
}
