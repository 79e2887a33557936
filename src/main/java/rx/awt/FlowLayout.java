/*
 * A stateless layout; it keeps no gaps or alignment.
 */
package rx.awt;

/** Children in a row, in the order added; the container does not lay them out. */
public class FlowLayout implements LayoutManager {
    public FlowLayout() {
    }
}
